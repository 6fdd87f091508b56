// Stand-in for GalleryFinal's FunctionConfig (GalleryFinal is not served on Maven Central): what
// one opening of the picker may do. With crop enabled and forced, the picked image is cropped
// before it is returned (to the centre square when cropSquare is set).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final boolean enableCrop;
    private final boolean cropSquare;
    private final boolean forceCrop;

    private FunctionConfig(Builder b) {
        enableCrop = b.enableCrop;
        cropSquare = b.cropSquare;
        forceCrop = b.forceCrop;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isCropSquare() {
        return cropSquare;
    }

    public boolean isForceCrop() {
        return forceCrop;
    }

    public static class Builder {
        private boolean enableCrop;
        private boolean cropSquare;
        private boolean forceCrop;

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        // The stand-in's picker has no edit step, so this choice changes nothing.
        public Builder setEnableEdit(boolean enableEdit) {
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
