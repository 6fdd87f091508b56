/*
 * Drives the find-password flow from the login screen's help menu for an account from
 * registered(), then checks with direct login calls that the new password gives back the same user
 * id and the old one is refused. Each panel is typed into only after it becomes visible, and the
 * SMS code is read back by phone number.
 */
package juli.me.sys.account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.FindPwdActivity;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.GlobalUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Find password (the login screen's help menu): an SMS code, a new password; the new one logs in
 * and the old one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest extends AccountTestBase {

    @Test
    public void smsCodeResetsPassword() {
        UserInfo user = registered();
        LoginActivity login = openLogin();
        click(login, R.id.ivActivityLoginHelp);
        pickMenuItem(login, 0);
        // The help menu's first entry must have launched FindPwdActivity. Its controller is kept
        // so the screen can be destroyed once it finishes.
        ActivityController<FindPwdActivity> controller = open(started(login, FindPwdActivity.class), FindPwdActivity.class);
        FindPwdActivity find = controller.get();

        type(find, R.id.etActivityFindPwd, user.getTel());
        click(find, R.id.btnActivityFindPwd);
        // Each panel appears only after the previous step is answered, so the test waits for it to
        // be visible before typing.
        waitFor(() -> RegisterTest.visible(find, R.id.llActivityFindPwdGetCode));
        click(find, R.id.btnActivityFindPwdGetCode);
        // The code for this phone can be null until the send has gone through, hence the wait
        // before reading it.
        waitFor(() -> smsCode(user.getTel()) != null);
        type(find, R.id.etActivityFindPwdGetCode, smsCode(user.getTel()));
        click(find, R.id.btnActivityFindPwdGoOn);
        waitFor(() -> RegisterTest.visible(find, R.id.llActivityFindPwdSetPwd));
        type(find, R.id.etActivityFindPwdSetPwd, "newpass");
        click(find, R.id.btnActivityFindPwdSetPwd);
        // The screen finishing marks the end of the flow, before the direct logins below check the
        // result.
        waitFor(find::isFinishing);
        controller.destroy();

        assertEquals(user.getUserId(), login(user.getTel(), "newpass"));
        try {
            // "123456" is the password LoginTest.logIn types for accounts from registered(), so
            // this is the old one.
            login(user.getTel(), "123456");
            fail("the old password still logs in");
        } catch (RuntimeException refused) {
            // HttpResultFunc throws with the server's message as the cause, and that message
            // identifies a refused login.
            assertTrue(refused.getCause().getMessage().contains("账号或密码错误"));
        }
    }

    /**
     * Logs in through ApiService with the same MD5 digest the app sends and blocks for the single
     * reply. A refusal comes out as the unchecked exception HttpResultFunc throws.
     */
    private static int login(String tel, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("accounts", tel);
        map.put("password", GlobalUtils.mD5Password(password));
        return ApiService.getInstance().apiManager.login(map)
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo().getUserId();
    }
}
