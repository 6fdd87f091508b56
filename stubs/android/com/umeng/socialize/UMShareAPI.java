// Stand-in for the UMeng share SDK's UMShareAPI (the share SDK is not served on Maven Central):
// sign-in with WeChat, QQ and Weibo. The platforms cannot be reached here, so the stand-in plays
// the platform's part: it authorizes a platform that has keys in PlatformConfig and hands back an
// account whose uid is made from the platform and this device, with the keys the app reads.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** Action codes passed to UMAuthListener: authorize, delete authorization, profile. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Access token per authorized platform. */
    private final Map<SHARE_MEDIA, String> tokens = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One instance per application. */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Authorizes the platform: onComplete(platform, 0, {access_token, refresh_token, uid}). */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (PlatformConfig.appKey(platform) == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("no app key for " + platform));
                }
            });
            return;
        }
        final String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (tokens) {
            tokens.put(platform, token);
        }
        final Map<String, String> data = new HashMap<>();
        data.put("access_token", token);
        data.put("refresh_token", digest("refresh:" + token));
        data.put("uid", uid(platform));
        data.put("expires_in", "7776000");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /**
     * Reads the signed-in account: onComplete(platform, 2, profile) with the keys each platform
     * gives (Weibo: id, screen_name, gender, cover_image_phone; QQ: openid, screen_name, gender,
     * profile_image_url; WeChat: the QQ keys plus unionid). Refused before authorization.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String token;
        synchronized (tokens) {
            token = tokens.get(platform);
        }
        if (token == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not authorized"));
                }
            });
            return;
        }
        String uid = uid(platform);
        final Map<String, String> data = new HashMap<>();
        String name = platform.name().toLowerCase() + "_" + uid.substring(0, 6);
        String gender = (Character.digit(uid.charAt(uid.length() - 1), 16) & 1) == 0 ? "男" : "女";
        String picture = "";
        data.put("screen_name", name);
        data.put("gender", gender);
        data.put("access_token", token);
        switch (platform) {
            case SINA:
                data.put("id", uid);
                data.put("cover_image_phone", picture);
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                data.put("openid", uid);
                data.put("unionid", digest("union:" + uid));
                data.put("profile_image_url", picture);
                break;
            default:
                data.put("openid", uid);
                data.put("profile_image_url", picture);
                break;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Drops the platform's authorization: onComplete(platform, 1, {}). */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        synchronized (tokens) {
            tokens.remove(platform);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** The stand-in opens no platform screen, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The account id of this device on the platform. */
    private String uid(SHARE_MEDIA platform) {
        // The two WeChat targets are the same account.
        String account = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN.name() : platform.name();
        return digest(account + ":" + deviceId());
    }

    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        }
        return id;
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
