/*
 * Unchecked exception: the message is the server result code as text, and the cause carries the
 * server message.
 */
package juli.me.sys.exception;

public class ApiException extends RuntimeException {

    public ApiException(int resultCode, String resultMsg) {
        super(Integer.toString(resultCode), getCauseMessage(resultMsg));
    }

    private static Throwable getCauseMessage(String resultMsg) {
        return new Throwable(resultMsg);
    }
}
