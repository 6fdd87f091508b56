/*
 * Types a registered phone with a password it was not given. The login screen must then show the
 * server's refusal text, stay open, start no activity and store no user id.
 */
package juli.me.sys.account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A wrong password shows the server's message and stays on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest extends AccountTestBase {

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        UserInfo user = registered();
        LoginActivity login = openLogin();
        type(login, R.id.etActivityLogin, user.getTel());
        type(login, R.id.etActivityLoginPwd, "654321");
        click(login, R.id.btnActivityLogin);

        // The text arrives with the server's reply, so the check waits for it instead of asserting
        // at once.
        waitFor(() -> shows(login, "账号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty stored id means the refused reply was not saved as a login.
        assertTrue(SPUtils.getUserId().isEmpty());
    }
}
