// Stand-in for LitePal's LitePalApplication (LitePal is not served on Maven Central): the
// Application base that keeps the context the DataSupport stand-in opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;
    /**
     * The application that a thread was started under. On a device there is one application per
     * process; under Robolectric each test makes a new one, and a thread an earlier application
     * started (such as a seeding thread) must keep writing to that application's database.
     */
    private static final InheritableThreadLocal<Context> THREAD_CONTEXT = new InheritableThreadLocal<>();

    public LitePalApplication() {
        sContext = this;
        THREAD_CONTEXT.set(this);
    }

    public static Context getContext() {
        Context context = THREAD_CONTEXT.get();
        if (context == null) {
            context = sContext;
        }
        if (context == null) {
            throw new IllegalStateException("LitePalApplication is not the application");
        }
        return context;
    }
}
