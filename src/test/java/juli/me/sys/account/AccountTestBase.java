package juli.me.sys.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;

import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens from the app's start: splash on a later open, the login screen, and the
 * screens they open, against the server, SMS and sign-in stand-ins.
 */
abstract class AccountTestBase extends ServerTestBase {

    @Before
    public void laterOpenOnItsOwnDevice() {
        // A new process on a device of its own (the sign-in stand-in makes its accounts from it),
        // past the welcome guide.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().substring(0, 16));
        ApiService.getInstance().clean();
        SPUtils.put("first_open", false);
    }

    /** An account made earlier; this device is logged out, as the settings screen leaves it. */
    static UserInfo registered() {
        UserInfo user = signUp();
        SPUtils.logOut();
        ApiService.getInstance().clean();
        return user;
    }

    static LoginActivity openLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(started(splash, LoginActivity.class), LoginActivity.class).get();
    }

    /** Waits until the activity starts the given screen and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then lets the frame end (ButterKnife takes one click per frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the DialogPlus menu that the screen shows. */
    static void pickMenuItem(Activity activity, int position) {
        AdapterView<?> menu = find(activity.getWindow().getDecorView(), AdapterView.class);
        int at = menu instanceof ListView ? position + ((ListView) menu).getHeaderViewsCount() : position;
        menu.performItemClick(new View(activity), at, menu.getItemIdAtPosition(at));
    }

    /** The code that the SMS stand-in last sent to the phone (it writes it to the log). */
    static String smsCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        for (int i = logs.size() - 1; i >= 0; i--) {
            String msg = logs.get(i).msg;
            if (msg.contains(" " + phone + ": ")) {
                return msg.substring(msg.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** Whether a text view of the window shows exactly this text (a message bar, a label). */
    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String newPhone() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }
}
