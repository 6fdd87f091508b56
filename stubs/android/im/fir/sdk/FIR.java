// Stand-in for the fir.im update service SDK (FIR; not served on Maven Central). The service
// cannot be reached here, so the stand-in keeps its part locally: the latest release of the app is
// the one described in the JSON file named by the system property "fir.release" (the service's
// release record: name, version = build number, versionShort, build, changelog, installUrl,
// binary.fsize); with no such file the latest release is the installed build itself.
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FIR {
    /** System property naming the file with the latest release record. */
    public static final String RELEASE_PROPERTY = "fir.release";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Looks up the latest release of this app off the main thread and answers the callback on the
     * main thread. An empty API token or a missing init is refused with onFail.
     */
    public static void checkForUpdateInFIR(final String apiToken, final VersionCheckCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                Exception error = null;
                try {
                    if (appContext == null) {
                        throw new IllegalStateException("FIR.init was not called");
                    }
                    if (TextUtils.isEmpty(apiToken)) {
                        throw new IllegalArgumentException("api token is empty");
                    }
                    json = latestRelease().toString();
                } catch (Exception e) {
                    error = e;
                }
                final String result = json;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(failure);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "FIR-check").start();
    }

    private static JSONObject latestRelease() throws Exception {
        String path = System.getProperty(RELEASE_PROPERTY);
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            JSONObject release = new JSONObject(read(new File(path)));
            if (!release.has("build")) {
                release.put("build", release.optString("version"));
            }
            if (!release.has("install_url")) {
                release.put("install_url", release.optString("installUrl"));
            }
            return release;
        }
        PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        CharSequence label = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
        JSONObject release = new JSONObject();
        release.put("name", label == null ? appContext.getPackageName() : label.toString());
        release.put("version", String.valueOf(info.versionCode));
        release.put("build", String.valueOf(info.versionCode));
        release.put("versionShort", info.versionName == null ? "" : info.versionName);
        release.put("changelog", "");
        release.put("installUrl", "");
        release.put("install_url", "");
        JSONObject binary = new JSONObject();
        binary.put("fsize", new File(appContext.getApplicationInfo().sourceDir == null ? ""
                : appContext.getApplicationInfo().sourceDir).length());
        release.put("binary", binary);
        return release;
    }

    private static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
