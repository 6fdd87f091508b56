/*
 * Receives JuliSubscriber errors before its built-in error handling runs.
 */
package juli.me.sys.net.subscribers;

public interface SubscriberOnErrorListener {
    void onError(Throwable e);
}
