/*
 * Shows short toasts through an application context that init stores once.
 */
package juli.me.sys.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类，init 在 BaseApplication.onCreate 中调用
 */
public class ToastUtils {

    private static Context mContext;

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context) {
        // Holding the application context rather than an activity avoids keeping a screen after it
        // is destroyed; show needs init to have run.
        mContext = context.getApplicationContext();
    }

    /**
     * 短时间显示
     */
    public static void show(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
