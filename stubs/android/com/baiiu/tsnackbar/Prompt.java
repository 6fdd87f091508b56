// Stand-in for the TSnackbar library's Prompt (not served on Maven Central): the kind of message,
// with the background colour it is shown in.
package com.baiiu.tsnackbar;

import android.graphics.Color;

public enum Prompt {
    SUCCESS(Color.rgb(0x2E, 0x7D, 0x32)),
    WARNING(Color.rgb(0xEF, 0x6C, 0x00)),
    ERROR(Color.rgb(0xC6, 0x28, 0x28));

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
