// Stand-in for GalleryFinal's ThemeConfig (GalleryFinal is not served on Maven Central): the
// colours of the picker's title bar and marks.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

/**
 * Unlike GalleryFinal's ThemeConfig, which also offers ready-made themes such as
 * ThemeConfig.DEFAULT and ThemeConfig.DARK, this stub gets a theme only from its Builder.
 */
public class ThemeConfig {
    private final int titleBarBgColor;
    private final int titleBarTextColor;
    private final int titleBarIconColor;
    private final int checkNornalColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        titleBarIconColor = b.titleBarIconColor;
        checkNornalColor = b.checkNornalColor;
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

    public int getCheckNornalColor() {
        return checkNornalColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int titleBarTextColor = Color.WHITE;
        private int titleBarIconColor = Color.WHITE;
        private int checkNornalColor = Color.LTGRAY;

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

        // The stand-in's picker has no floating button and no selected-cell mark, so these colours
        // change nothing.
        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
