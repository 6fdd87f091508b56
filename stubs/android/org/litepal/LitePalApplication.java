// Stand-in for LitePal's LitePalApplication (LitePal is not served on Maven Central): the
// Application base that keeps the context the DataSupport stand-in opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication is not the application");
        }
        return sContext;
    }
}
