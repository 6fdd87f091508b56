package juli.me.sys.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The gif library loads its native decoder when a GifTextureView is made; there is none for this
 * JVM, so loading is skipped. Decoding still fails here, and GifLoadTask keeps that failure inside.
 */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
public class ShadowGifLibraryLoader {
    @Implementation
    protected static void loadLibrary(android.content.Context context) {
    }
}
