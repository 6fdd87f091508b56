// Stand-in for the UMeng share SDK's UMImage (the share SDK is not served on Maven Central): the
// image attached to a share, given by URL or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    /** True when the image has a URL or a bitmap to send. */
    public boolean hasContent() {
        return (url != null && !url.isEmpty()) || bitmap != null;
    }
}
