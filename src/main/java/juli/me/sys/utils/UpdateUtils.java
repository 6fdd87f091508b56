/*
 * Static holder for a download id shared across the app, initially zero.
 */
package juli.me.sys.utils;

/** 
 * 升级工具类
 */
public class UpdateUtils {
    public static long sDownloadId = 0L;
}
