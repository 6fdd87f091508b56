package juli.me.sys.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build through the system class loader, which under Robolectric finds
 * the uninstrumented platform jar; this shadow answers the API level from the sandbox instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
