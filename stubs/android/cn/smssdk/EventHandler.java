// Stand-in for the SMSSDK SMS-code service's EventHandler (the SDK is not served on Maven Central).
package cn.smssdk;

public abstract class EventHandler {
    /**
     * Called after a request: on RESULT_COMPLETE data is the request's result, on RESULT_ERROR a
     * Throwable whose message is JSON with "status" and "detail".
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
