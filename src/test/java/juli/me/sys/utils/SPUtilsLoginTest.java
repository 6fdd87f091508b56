/*
 * Runs under Robolectric with SPUtils and ToastUtils bound to the test application before each
 * test. One test logs in and out through SPUtils. The other feeds a 502 ApiException straight to
 * JuliSubscriber.onError and then checks the stored login and the activity the application was
 * asked to start.
 */
package juli.me.sys.utils;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.exception.ApiException;
import juli.me.sys.net.subscribers.JuliSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login state decides the splash route and signs every request: logging in keeps the user,
 * logging out drops it but keeps the device fields, and a forced exit from the server (502)
 * clears it and goes to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsLoginTest {

    /**
     * The test application, used to init the utilities and, through shadowOf, to read started
     * activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.init(app);
        ToastUtils.init(app);
    }

    /**
     * Stores the four fields the tests treat as a session; the device code is the one logOut must
     * keep.
     */
    private static void login() {
        SPUtils.saveUserId("7");
        SPUtils.saveUserKey("key7");
        SPUtils.saveUserName("amy");
        SPUtils.saveDeviceCode("device");
    }

    @Test
    public void loginThenLogOutKeepsDeviceFields() {
        // Robolectric starts each test with empty preferences, so nobody is logged in yet.
        assertFalse(SPUtils.hasLogin());
        login();
        assertTrue(SPUtils.hasLogin());
        assertEquals("7", SPUtils.getUserId());

        SPUtils.logOut();
        assertFalse(SPUtils.hasLogin());
        // A cleared field reads back as the empty string, not null.
        assertEquals("", SPUtils.getUserName());
        assertEquals("device", SPUtils.getDeviceCode());
    }

    @Test
    public void forcedExitClearsLoginAndOpensLogin() {
        login();
        // onError is called directly, with a null first argument and the application as context,
        // and no request behind it.
        new JuliSubscriber<Object>(null, app).onError(new ApiException(502, "请重新登录"));

        assertFalse(SPUtils.hasLogin());
        // getNextStartedActivity pops the intent the application was asked to start; the default
        // false in the extra check makes a missing JUMP_TO_LOGIN flag fail.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(BaseActivity.JUMP_TO_LOGIN, false));
    }
}
