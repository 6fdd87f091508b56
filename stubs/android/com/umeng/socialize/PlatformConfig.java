// Stand-in for the UMeng share SDK's PlatformConfig (the share SDK is not served on Maven Central):
// it keeps the app key and secret set for each platform; sign-in and share refuse a platform that
// has none.
package com.umeng.socialize;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        put(SHARE_MEDIA.SINA, appKey, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey);
    }

    private static synchronized void put(SHARE_MEDIA platform, String key, String secret) {
        KEYS.put(platform, new String[]{key, secret});
    }

    /** The app key set for the platform, or null when none was set. */
    static synchronized String appKey(SHARE_MEDIA platform) {
        String[] keys = KEYS.get(platform);
        return keys == null || TextUtils.isEmpty(keys[0]) ? null : keys[0];
    }
}
