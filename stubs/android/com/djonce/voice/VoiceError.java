// Stand-in for the djonce voice player library's error (not served on Maven Central).
package com.djonce.voice;

public class VoiceError {
    private final int what;
    private final int extra;
    private final String message;

    public VoiceError(int what, int extra, String message) {
        this.what = what;
        this.extra = extra;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VoiceError{what=" + what + ", extra=" + extra + ", message='" + message + "'}";
    }
}
