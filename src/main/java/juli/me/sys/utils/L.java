package juli.me.sys.utils;

/** 
 * Log日志工具类
 */

public class L {
    /**
     * Throwing, rather than only being private, also stops instantiation through reflection; use
     * the static methods.
     */
    private L() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "sys";


    /** i from info*/
    public static void i(String msg) {
    }

    /** d from debug */
    public static void d(String msg) {
    }

    /** e from error*/
    public static void e(String msg) {
    }

    /** v from verbose */
    public static void v(String msg) {
    }

    /** json*/
    public static void json(String json) {
    }

}
