package juli.me.sys.account;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.model.third.ThirdUserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ, WeChat and Weibo login (the menu's three entries) each log in through Passport/ThirdLogin
 * with the sign-in stand-in's account of that platform, and open the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends AccountTestBase {

    @Test
    public void eachPlatformLogsInWithItsAccount() {
        Set<String> accounts = new HashSet<>();
        for (int position = 0; position < 3; position++) {
            thirdLogin(position);
            assertFalse(SPUtils.getUserKey().isEmpty());
            accounts.add(SPUtils.getUserId());
            ThirdUserInfo.ThirdBean third = ApiService.getInstance().apiManager.thirdBindDetails("invalid")
                    .map(new HttpResultFunc<ThirdUserInfo>()).toBlocking().single().getThird();
            // QQ, WeChat, Weibo: the account is the one bound to the chosen platform only.
            assertEquals(position == 0 ? 1 : 0, third.getIsQq());
            assertEquals(position == 1 ? 1 : 0, third.getIsWeixin());
            assertEquals(position == 2 ? 1 : 0, third.getIsWeibo());
            SPUtils.logOut();
            ApiService.getInstance().clean();
        }
        assertEquals(3, accounts.size());
    }

    @Test
    public void loginScreenRebuiltWhileAwayTakesThePlatformsAnswer() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<LoginActivity> controller = open(started(splash, LoginActivity.class), LoginActivity.class);
        // Away in the platform's app, the system rebuilt the login screen; the answer comes back.
        controller.recreate();
        LoginActivity login = controller.get();
        shadowOf(login).callOnActivityResult(10103, Activity.RESULT_OK, new Intent());
        click(login, R.id.tvActivityLoginOtherLogin);
        pickMenuItem(login, 0);
        started(login, MainActivity.class);
    }

    /** Logs in from the login screen with the platform at this position of the menu. */
    static void thirdLogin(int position) {
        LoginActivity login = openLogin();
        click(login, R.id.tvActivityLoginOtherLogin);
        pickMenuItem(login, position);
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
