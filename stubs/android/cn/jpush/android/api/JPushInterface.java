// Stand-in for the JPush push SDK (JPushInterface). The push service cannot be reached here: this
// keeps the alias and tags the app sets and answers the callback as the service would on success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    /**
     * Stores the alias (null keeps the old one, "" clears it) and the tags (null keeps the old
     * ones), then answers the callback, if any, with code 0 on the main thread.
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
            }
        }
        if (debugMode) {
            Log.d(TAG, "alias=" + alias + " tags=" + tags + " initialized=" + initialized);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }
}
