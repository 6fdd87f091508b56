// Stand-in for the UMeng share SDK's ShareAction (the share SDK is not served on Maven Central).
// The platforms cannot be reached here: share() checks what a platform needs (keys in
// PlatformConfig, something to share) and answers the listener for the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String targetUrl;
    private String title;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final String error;
        if (target == null) {
            error = "no platform chosen";
        } else if (PlatformConfig.appKey(target) == null) {
            error = "no app key for " + target;
        } else if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl) && TextUtils.isEmpty(title)
                && (media == null || !media.hasContent())) {
            error = "nothing to share";
        } else {
            error = null;
        }
        if (error == null) {
            // Nothing reaches a platform in this stub: a share that passes the checks is only
            // logged and then reported as a success, whereas the UMeng SDK hands it to the chosen
            // platform's app or page.
            Log.i("ShareAction", target + ": " + title + " | " + text + " | " + targetUrl);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new IllegalStateException(error));
                }
            }
        });
    }
}
