/*
 * Receives each item JuliSubscriber gets, so screens handle results themselves.
 */
package juli.me.sys.net.subscribers;

public interface SubscriberOnNextListener<T>{
    void onNext(T t);
}
