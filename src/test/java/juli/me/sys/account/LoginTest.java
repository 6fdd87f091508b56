/*
 * Logs two registered accounts in through the UI in turn. The first login must fill SPUtils with
 * that account's id, key, name and photo. The path from the main screen through personal center
 * and settings to log-out leads back to a new login screen, and the second login must replace the
 * stored id. A final details request through ApiService is expected to carry the second account.
 */
package juli.me.sys.account;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;

/**
 * Log in with phone and password opens the main screen and stores the account; after the settings
 * screen's log-out another account logs in, and the app's requests then carry that account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void phoneLoginStoresAccountAndAnotherAccountFollowsLogOut() {
        UserInfo first = registered();
        UserInfo second = registered();

        LoginActivity login = openLogin();
        ActivityController<MainActivity> main = logIn(login, first);
        // SPUtils keeps the user id as text, so the int id is turned into a string with + "".
        assertEquals(first.getUserId() + "", SPUtils.getUserId());
        assertEquals(first.getUserKey(), SPUtils.getUserKey());
        assertEquals(first.getUserName(), SPUtils.getUserName());
        assertEquals(first.getUserPhotoS(), SPUtils.getUserPhoto());

        main.get().findViewById(R.id.btnActivityMainPersonal).performClick();
        PersonalCenterActivity center = open(started(main.get(), PersonalCenterActivity.class), PersonalCenterActivity.class).get();
        click(center, R.id.btnActivityPersonalSetting);
        SettingActivity setting = open(started(center, SettingActivity.class), SettingActivity.class).get();
        click(setting, R.id.btnActivitySettingLogout);
        // Log-out starts MainActivity again. The intent is delivered to the running controller
        // with newIntent, and MainActivity is then expected to start the login screen.
        main.newIntent(started(setting, MainActivity.class));
        login = open(started(main.get(), LoginActivity.class), LoginActivity.class).get();

        logIn(login, second);
        assertEquals(second.getUserId() + "", SPUtils.getUserId());
        // The server shows the key of an account only to that account itself.
        assertEquals(second.getUserKey(), ApiService.getInstance().apiManager.getUserDetails(second.getUserId())
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo().getUserKey());
    }

    /**
     * Types the phone and "123456", the password the accounts from registered() log in with, and
     * presses log in. Returns the controller of the MainActivity the login screen started, so
     * callers can keep driving it.
     */
    static ActivityController<MainActivity> logIn(LoginActivity login, UserInfo user) {
        type(login, R.id.etActivityLogin, user.getTel());
        type(login, R.id.etActivityLoginPwd, "123456");
        click(login, R.id.btnActivityLogin);
        Intent main = started(login, MainActivity.class);
        return open(main, MainActivity.class);
    }
}
