// Stand-in for GalleryFinal's ThemeConfig (GalleryFinal is not served on Maven Central): the
// colours of the picker's title bar, buttons and selection marks.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

public class ThemeConfig {
    private final int titleBarBgColor;
    private final int titleBarTextColor;
    private final int titleBarIconColor;
    private final int fabNornalColor;
    private final int fabPressedColor;
    private final int checkNornalColor;
    private final int checkSelectedColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        titleBarIconColor = b.titleBarIconColor;
        fabNornalColor = b.fabNornalColor;
        fabPressedColor = b.fabPressedColor;
        checkNornalColor = b.checkNornalColor;
        checkSelectedColor = b.checkSelectedColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public int getTitleBarIconColor() {
        return titleBarIconColor;
    }

    public int getFabNornalColor() {
        return fabNornalColor;
    }

    public int getFabPressedColor() {
        return fabPressedColor;
    }

    public int getCheckNornalColor() {
        return checkNornalColor;
    }

    public int getCheckSelectedColor() {
        return checkSelectedColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int titleBarTextColor = Color.WHITE;
        private int titleBarIconColor = Color.WHITE;
        private int fabNornalColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabPressedColor = Color.rgb(0x30, 0x3F, 0x9F);
        private int checkNornalColor = Color.LTGRAY;
        private int checkSelectedColor = Color.rgb(0x3F, 0x51, 0xB5);

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            titleBarIconColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
