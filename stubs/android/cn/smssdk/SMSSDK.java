// Stand-in for the SMSSDK SMS-code service (the SDK is not served on Maven Central). No SMS can be
// sent here: getVerificationCode makes a random code for the phone and writes it to the log (tag
// SMSSDK); submitVerificationCode accepts that code once and refuses any other. The registered
// handlers get every answer on the main thread.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    /** The code last sent to each "country+phone". */
    private static final Map<String, String> CODES = new HashMap<>();
    private static String appKey;

    /** Called once per process start: handlers and codes of an earlier run are dropped. */
    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
        synchronized (CODES) {
            CODES.clear();
        }
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (handler != null && !HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    /** Makes a 4-digit code for the phone, logs it and answers EVENT_GET_VERIFICATION_CODE. */
    public static void getVerificationCode(String country, String phone) {
        if (appKey == null) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(601, "SDK not initialised"));
            return;
        }
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "invalid phone number"));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (CODES) {
            CODES.put(country + "+" + phone, code);
        }
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        // The real service answers whether the phone is a smart (auto-verify) one.
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** Accepts the code last sent to the phone once; a wrong or missing code gets an error. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String key = country + "+" + phone;
        boolean right;
        synchronized (CODES) {
            String sent = CODES.get(key);
            right = sent != null && sent.equals(code);
            if (right) {
                CODES.remove(key);
            }
        }
        if (right) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
        }
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void answer(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Handlers unregistered before the answer arrives get nothing.
                List<EventHandler> handlers;
                synchronized (HANDLERS) {
                    handlers = new ArrayList<>(HANDLERS);
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
