/*
 * Checks the application's start-up work and then the splash screen's routing in one test, since
 * each route depends on state left by the step before it. It first asserts that a device code, a
 * figure folder, a stored help URL and province rows of Type 0 exist. It then launches the splash
 * three times: with nothing stored, after first_open is set false, and after signUp stores a
 * login. The expected screens are the guide, login and main, in that order.
 */
package juli.me.sys.start;

import android.app.Activity;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.activity.WelcomeGuideActivity;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.db.model.ProvinceCity;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.FileUtils;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application sets up, and the splash routes: first open -> guide, guide seen -> login,
 * stored login -> main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest extends ServerTestBase {

    @Test
    public void applicationSetsUpAndSplashRoutes() {
        assertFalse(TextUtils.isEmpty(SPUtils.getDeviceCode()));
        assertFalse(FileUtils.getFolderList(BaseApplication.FILE_FIGURE_URL).isEmpty());
        // help_url is filled in while the main looper runs, so it is polled rather than read once.
        waitFor(() -> !TextUtils.isEmpty((String) SPUtils.get("help_url", "")));
        // Waits until dbInit() answers false before the ProvinceCity query below runs.
        waitFor(() -> !SPUtils.dbInit());
        assertFalse(DataSupport.where("Type = ?", "0").find(ProvinceCity.class).isEmpty());

        assertEquals(WelcomeGuideActivity.class.getName(), nextAfterSplash());
        SPUtils.put("first_open", false);
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
        // Stores the new account's userid and userkey, which is what makes the next splash pick
        // the main screen.
        signUp();
        assertEquals(MainActivity.class.getName(), nextAfterSplash());
    }

    private static String nextAfterSplash() {
        // setup() runs create through resume, so the splash must start its next screen and finish
        // within that call; the assertion below checks the finish.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // Takes the intent the splash started; a splash that started nothing would make this
        // throw.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
