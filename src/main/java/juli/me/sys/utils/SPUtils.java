/*
 * Wraps one private SharedPreferences file: init stores its handle in a static field, and every
 * other method except clear goes through that handle, so init must run before them. put and get
 * choose the typed accessor from the runtime type of the value or the default, while each named
 * save/get pair fixes its own key and type. logOut removes only the user keys, whereas clear wipes
 * the whole file.
 */
package juli.me.sys.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences 工具类
 * 保存登陆用户、设备参数和应用标记。init 在 BaseApplication.onCreate 中调用，之后各方法无需 Context。
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static final String USER_ID = "user_id";
    private static final String USER_KEY = "user_key";
    // PeopleCenterActivity writes these two through put("username", ...) and put("user_sex", int).
    private static final String USER_NAME = "username";
    private static final String USER_SEX = "user_sex";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_PHOTO = "user_photo";

    private static final String CLIENT_TYPE = "client_type";
    private static final String CLIENT = "client";
    private static final String DEVICE_CODE = "device_code";
    private static final String VERSION = "version";

    /**
     * Figure assets copied (BaseApplication.initFigure). Kept apart from "first_open", which the
     * splash screen reads to show the welcome guide.
     */
    private static final String IS_FIRST = "is_first";
    private static final String DB_INIT = "db_init";
    private static final String UNREAD_MSG = "unread_msg";

    /**
     * Null until init; any method that uses it before then throws NullPointerException.
     */
    private static SharedPreferences sp;

    private SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context) {
        // The application context is used so that no activity is kept alive through this static
        // reference.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型选择写入方法
     */
    public static void put(String key, Object object) {
        // Each call opens its own editor and applies it, so keys are written one at a time.
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is saved as its toString text, so it can only be read back with a
            // String or null default.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values immediately, so a get right after put sees the new
        // value even though the disk write happens later.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型选择读取方法
     */
    public static Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            // The default's type must match the stored type; reading a String value with an
            // Integer default, for example, throws ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default reads the key as a String, with null as the fallback.
        return sp.getString(key, null);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        // This opens the file from the given context instead of using sp, so it works even before
        // init.
        context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    /**
     * 是否已登陆：保存了用户id和key
     */
    public static boolean hasLogin() {
        // Both values must be non-empty; an id without a key, for example, counts as logged out.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserKey());
    }

    /**
     * 退出登陆：清除用户数据，保留设备参数和应用标记
     */
    public static void logOut() {
        // Device parameters, version and the first-run flags are kept, so they are still there for
        // the next login on this device.
        sp.edit().remove(USER_ID).remove(USER_KEY).remove(USER_NAME).remove(USER_SEX)
                .remove(USER_PHONE).remove(USER_PHOTO).remove(UNREAD_MSG).apply();
    }

    public static void saveUserId(String userId) {
        put(USER_ID, userId);
    }

    public static String getUserId() {
        return sp.getString(USER_ID, "");
    }

    public static void saveUserKey(String userKey) {
        put(USER_KEY, userKey);
    }

    public static String getUserKey() {
        return sp.getString(USER_KEY, "");
    }

    public static void saveUserName(String userName) {
        put(USER_NAME, userName);
    }

    public static String getUserName() {
        return sp.getString(USER_NAME, "");
    }

    /**
     * Stored as an int, so it must be read with getUserSex or with get and an Integer default.
     */
    public static void saveUserSex(int sex) {
        put(USER_SEX, sex);
    }

    public static int getUserSex() {
        // Returns 0 when no sex has been saved.
        return sp.getInt(USER_SEX, 0);
    }

    public static void saveUserPhone(String phone) {
        put(USER_PHONE, phone);
    }

    public static String getUserPhone() {
        return sp.getString(USER_PHONE, "");
    }

    public static void saveUserPhoto(String photo) {
        put(USER_PHOTO, photo);
    }

    public static String getUserPhoto() {
        return sp.getString(USER_PHOTO, "");
    }

    public static void saveClientType(String clientType) {
        put(CLIENT_TYPE, clientType);
    }

    public static String getClientType() {
        return sp.getString(CLIENT_TYPE, "");
    }

    public static void saveClient(String client) {
        put(CLIENT, client);
    }

    public static String getClient() {
        return sp.getString(CLIENT, "");
    }

    public static void saveDeviceCode(String deviceCode) {
        put(DEVICE_CODE, deviceCode);
    }

    public static String getDeviceCode() {
        return sp.getString(DEVICE_CODE, "");
    }

    public static void saveVersion(String version) {
        put(VERSION, version);
    }

    public static String getVersion() {
        return sp.getString(VERSION, "");
    }

    /**
     * true until setFirst is called: the figure assets have not been copied yet
     */
    public static boolean isFirst() {
        // Defaults to true, so a fresh install reports true until setFirst writes false.
        return sp.getBoolean(IS_FIRST, true);
    }

    public static void setFirst() {
        put(IS_FIRST, false);
    }

    /**
     * true while the province/city table still has to be seeded
     */
    public static boolean dbInit() {
        // Also defaults to true on a fresh install; once setDbInit writes false, later calls
        // return false.
        return sp.getBoolean(DB_INIT, true);
    }

    public static void setDbInit() {
        put(DB_INIT, false);
    }

    public static void saveUnReadMsg(boolean unRead) {
        put(UNREAD_MSG, unRead);
    }

    public static boolean getUnReadMsg() {
        // Defaults to false, and logOut removes this key, so it reads false after logout.
        return sp.getBoolean(UNREAD_MSG, false);
    }
}
