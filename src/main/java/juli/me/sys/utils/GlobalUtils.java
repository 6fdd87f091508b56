/*
 * Static helpers shared across screens: phone number validation, MD5 hashing of passwords, random
 * and device identifiers, version lookup, report and feature page URLs carrying the user id and
 * key stored in SPUtils, starting the login flow through MainActivity, and formatting byte counts.
 * Apart from the compiled phone pattern they keep no state.
 */
package juli.me.sys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.base.BaseActivity;

/**
 * 全局工具类
 */
public class GlobalUtils {

    /**
     * 手机号：1 开头、第二位 3-9 的 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private GlobalUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 验证手机号码
     */
    public static boolean checkMobileNumber(String mobileNumber) {
        // Null gives false instead of an exception; matches() requires the whole string, so
        // "13812345678" passes while "23812345678" or a 12-digit string fails.
        return mobileNumber != null && MOBILE.matcher(mobileNumber).matches();
    }

    /**
     * MD5 摘要，32 位小写十六进制
     *
     * @param text    原文
     * @param charset 原文转字节时的编码
     */
    public static String mD5Encoder(String text, String charset) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A new MessageDigest is created on each call, so concurrent callers never share one.
            byte[] digest = md5.digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so %02x prints two
                // digits: byte -1 becomes 255 and "ff". The 16 digest bytes give 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions can only come from the algorithm or charset name, so they
            // are rethrown unchecked and callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登陆、注册、重置和绑定时上传的密码：明文密码的 MD5
     */
    public static String mD5Password(String password) {
        return mD5Encoder(password, "utf8");
    }

    /**
     * 6 位随机串，取自 UUID
     */
    public static String getSixUUID() {
        // The UUID without dashes has 32 hex digits, and only the first 6 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 6);
    }

    /**
     * 设备名称
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 设备码：ANDROID_ID，取不到时用一个随机 UUID（调用方只在未保存时取一次并保存）
     */
    public static String getDeviceCode(Context context) {
        String code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a fresh random 32-digit value is made on each call, so
        // the result stays the same only if the caller stores it.
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "");
        }
        return code;
    }

    /**
     * 当前应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null; an empty string is returned instead, just as for a
            // package-not-found error.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 举报页地址：带上当前用户和被举报用户
     */
    public static String spliceReportUrl(String url, String targetUserId) {
        // The separator depends on whether the URL already has a query: "report" becomes
        // "report?userid=…" and "report?a=1" becomes "report?a=1&userid=…". SPUtils.init must have
        // run first.
        return url + (url.contains("?") ? "&" : "?") + "userid=" + SPUtils.getUserId()
                + "&userkey=" + SPUtils.getUserKey() + "&targetUserId=" + targetUserId;
    }

    /**
     * 等级特权页地址：带上当前用户
     */
    public static String spliceFeaturetUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + "userid=" + SPUtils.getUserId()
                + "&userkey=" + SPUtils.getUserKey();
    }

    /**
     * 跳转至登陆页面，与 BaseActivity.jumpToLogin 相同：由 MainActivity 按 JUMP_TO_LOGIN 转到登陆
     */
    public static void jumpToLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(BaseActivity.JUMP_TO_LOGIN, true);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 文件大小转为可读文字，如 512 B、1.5 KB、2.3 MB、1.0 GB
     */
    public static String convertFileSize(long size) {
        // Units step by 1024, and Locale.US keeps a dot as the decimal separator. For example,
        // 1023 gives "1023 B", 1536 gives "1.5 KB" and 1048576 gives "1.0 MB".
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        return size + " B";
    }
}
