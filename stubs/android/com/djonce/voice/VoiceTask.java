// Stand-in for the djonce voice player library's task (not served on Maven Central): one voice URL
// to play, with its listener.
package com.djonce.voice;

public class VoiceTask {
    private long id;
    private boolean canceled;
    private String url;
    private VoiceListener listener;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VoiceListener getListener() {
        return listener;
    }

    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "VoiceTask{id=" + id + ", canceled=" + canceled + ", url='" + url + "'}";
    }
}
