// Stand-in for the djonce voice player library's listener (not served on Maven Central). Calls
// arrive on the main thread.
package com.djonce.voice;

public abstract class VoiceListener {
    public void onStart(VoiceTask task) {
    }

    public void onCompleted(VoiceTask task) {
    }

    public void onError(VoiceTask task, VoiceError error) {
    }
}
