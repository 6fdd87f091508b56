/*
 * Callback for when a progress dialog is cancelled; JuliSubscriber unsubscribes there.
 */
package juli.me.sys.net.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
