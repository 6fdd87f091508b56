/*
 * Reads the screen width and converts dp to pixels using the context's current display metrics.
 */
package juli.me.sys.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 3 dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
