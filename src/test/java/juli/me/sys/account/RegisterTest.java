/*
 * Checks first that the license link opens WebActivity with the bundled license page. A fresh
 * phone number then goes through the phone, SMS code, password and invite panels, where a wrong
 * code must keep the code panel. The stored phone and user id are finally compared with a direct
 * login that uses the same password digest. visible() is shared with FindPwdTest.
 */
package juli.me.sys.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.RegisterActivity;
import juli.me.sys.activity.WebActivity;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Register walks phone, SMS code (a wrong code is refused), password and invite code panels, ends
 * on the main screen, and the account then logs in; the license link opens license.html.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    @Test
    public void fourPanelsMakeAnAccountThatLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.tvActivityLoginRegister);
        ActivityController<RegisterActivity> controller = open(started(login, RegisterActivity.class), RegisterActivity.class);
        RegisterActivity register = controller.get();

        TextView license = (TextView) register.findViewById(R.id.tvActivityRegisterUser);
        Spanned text = (Spanned) license.getText();
        // Calls the first ClickableSpan's onClick directly, which is what a tap on the link runs,
        // so the intent WebActivity received can be checked.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(license);
        Intent web = started(register, WebActivity.class);
        assertEquals("file:///android_asset/license.html", web.getStringExtra("url"));

        String phone = newPhone();
        type(register, R.id.etActivityRegister, phone);
        click(register, R.id.btnActivityRegister);
        waitFor(() -> visible(register, R.id.llActivityRegisterGetCode));
        click(register, R.id.btnActivityRegisterGetCode);
        // no second code (and countdown) until this countdown ends
        assertFalse(register.findViewById(R.id.btnActivityRegisterGetCode).isEnabled());
        waitFor(() -> smsCode(phone) != null);
        String code = smsCode(phone);

        // The wrong code only has to differ from the real one. For the code "0000" the test types
        // "1111", and for any other code it types "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(register, R.id.etActivityRegisterGetCode, wrong);
        click(register, R.id.btnActivityRegisterGoOn);
        waitFor(() -> shows(register, "验证码错误"));
        // A refused code must leave the user on the code panel.
        assertTrue(visible(register, R.id.llActivityRegisterGetCode));

        type(register, R.id.etActivityRegisterGetCode, code);
        click(register, R.id.btnActivityRegisterGoOn);
        waitFor(() -> visible(register, R.id.llActivityRegisterSetPwd));
        type(register, R.id.etActivityRegisterSetPwd, "secret1");
        click(register, R.id.btnActivityRegisterSetPwd);
        // This is asserted without waiting, so the switch to the invite panel is expected to
        // happen on the click itself.
        assertTrue(visible(register, R.id.llActivityRegisterInviteCode));
        click(register, R.id.btnActivityRegisterNoInvite);
        // Skipping the invite code must start MainActivity. The intent itself is not needed.
        started(register, MainActivity.class);
        assertEquals(phone, SPUtils.getUserPhone());
        controller.destroy();

        Map<String, String> map = new HashMap<>();
        map.put("accounts", phone);
        map.put("password", GlobalUtils.mD5Password("secret1"));
        // SPUtils stores the id as text, so the login reply's int id gets + "" before the
        // comparison.
        assertEquals(SPUtils.getUserId(), ApiService.getInstance().apiManager.login(map)
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo().getUserId() + "");
    }

    /**
     * Checks only the view's own visibility flag, not its parents'. An id absent from the layout
     * makes findViewById return null and the call throw.
     */
    static boolean visible(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
