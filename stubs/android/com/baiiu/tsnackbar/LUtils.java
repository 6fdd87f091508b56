// Stand-in for the TSnackbar library's LUtils (not served on Maven Central): status bar colour of
// an activity's window, and the SDK level check.
package com.baiiu.tsnackbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class LUtils {
    private static LUtils instance;
    private Activity activity;

    private LUtils(Activity activity) {
        this.activity = activity;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The helper for this activity; the previous activity is let go. */
    public static LUtils instance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new LUtils(activity);
        }
        return instance;
    }

    /** Lets go of the activity held by instance(). */
    public static void clear() {
        instance = null;
    }

    public void setStatusBarColor(int color) {
        Window window = activity.getWindow();
        if (hasLollipop()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
