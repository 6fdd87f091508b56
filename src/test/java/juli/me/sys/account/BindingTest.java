/*
 * One long test drives the binding screen as a user reaches it. openBinding starts at the splash
 * screen while logged in and follows each started intent through main, personal center and
 * settings, opening each next screen by hand. The phone binding runs in a BindPhoneActivity opened
 * from the recorded request, and its result is handed back to the binding screen with
 * receiveResult. After each step whose outcome comes from the server, waitFor polls until the
 * screen or the server's bind details show it.
 */
package juli.me.sys.account;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import juli.me.sys.R;
import juli.me.sys.activity.BindPhoneActivity;
import juli.me.sys.activity.BindingActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.model.third.ThirdUserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account binding (settings): lists what is bound, refuses a phone that another account holds,
 * binds a new phone through BindPhoneActivity with the SMS stand-in's code (one countdown at a
 * time) and then offers no second binding, binds QQ and Weibo and unbinds WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest extends AccountTestBase {

    @Test
    public void weChatAccountBindsPhoneQqWeiboAndUnbindsWeChat() {
        // The phone of an account made earlier, so that binding it again must be refused.
        String taken = registered().getTel();
        ThirdLoginTest.thirdLogin(1); // WeChat: an account without a phone
        BindingActivity binding = openBinding();
        // The switches reflect the server's answer, which arrives asynchronously, hence the wait.
        waitFor(() -> switchOf(binding, R.id.milActivityBindWeiXin).isChecked());
        assertFalse(switchOf(binding, R.id.milActivityBindQQ).isChecked());
        assertTrue(shows(binding, "未绑定"));

        click(binding, R.id.milActivityBindPhone);
        // Robolectric records the started activity but does not open it, so the request is taken
        // here and opened by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(binding).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ActivityController<BindPhoneActivity> controller = open(forResult.intent, BindPhoneActivity.class);
        BindPhoneActivity bind = controller.get();
        type(bind, R.id.etActivityFindPwd, taken);
        click(bind, R.id.btnActivityFindPwd);
        waitFor(() -> "该手机号已经存在".equals(ShadowToast.getTextOfLatestToast()));
        // For a rejected phone the code step must stay hidden.
        assertFalse(RegisterTest.visible(bind, R.id.llActivityFindPwdGetCode));
        String phone = newPhone();
        type(bind, R.id.etActivityFindPwd, phone);
        click(bind, R.id.btnActivityFindPwd);
        waitFor(() -> RegisterTest.visible(bind, R.id.llActivityFindPwdGetCode));
        click(bind, R.id.btnActivityFindPwdGetCode);
        // The button must be disabled right after the first click, which is what rules out a
        // second countdown.
        assertFalse(bind.findViewById(R.id.btnActivityFindPwdGetCode).isEnabled()); // no second countdown
        waitFor(() -> smsCode(phone) != null);
        type(bind, R.id.etActivityFindPwdGetCode, smsCode(phone));
        click(bind, R.id.btnActivityFindPwdGoOn);
        waitFor(() -> RegisterTest.visible(bind, R.id.llActivityFindPwdSetPwd));
        type(bind, R.id.etActivityFindPwdSetPwd, "secret2");
        click(bind, R.id.btnActivityFindPwdSetPwd);
        waitFor(bind::isFinishing);
        // receiveResult matches the request intent to its request code and passes
        // BindPhoneActivity's result code and data to the binding screen.
        shadowOf(binding).receiveResult(forResult.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        controller.destroy();
        // The bound phone is shown masked, so 13912345678 appears as 139****5678.
        assertTrue(shows(binding, "已绑定:" + phone.substring(0, 3) + "****" + phone.substring(7)));
        assertEquals(phone, SPUtils.getUserPhone());
        // Peeking leaves the record in place, so finding the same object afterwards means the
        // click started nothing.
        ShadowActivity.IntentForResult last = shadowOf(binding).peekNextStartedActivityForResult();
        click(binding, R.id.milActivityBindPhone); // bound now: the item opens no second binding
        assertSame(last, shadowOf(binding).peekNextStartedActivityForResult());

        // Clicking QQ and Weibo turns them on and clicking WeChat turns it off; the server state,
        // not the switches, is then polled.
        switchOf(binding, R.id.milActivityBindQQ).performClick();
        switchOf(binding, R.id.milActivityBindWeibo).performClick();
        switchOf(binding, R.id.milActivityBindWeiXin).performClick();
        waitFor(() -> {
            ThirdUserInfo.ThirdBean third = bound();
            // Tel must still be 1: unbinding WeChat keeps the phone binding made above.
            return third.getIsQq() == 1 && third.getIsWeibo() == 1 && third.getIsWeixin() == 0 && third.getIsTel() == 1;
        });

        // Listed again on a new visit.
        BindingActivity again = openBinding();
        waitFor(() -> switchOf(again, R.id.milActivityBindQQ).isChecked());
        assertTrue(switchOf(again, R.id.milActivityBindWeibo).isChecked());
        assertFalse(switchOf(again, R.id.milActivityBindWeiXin).isChecked());
        assertTrue(shows(again, "已绑定:" + phone.substring(0, 3) + "****" + phone.substring(7)));
    }

    /** The app's start while logged in: main screen -> personal center -> settings -> account binding. */
    private static BindingActivity openBinding() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = open(started(splash, MainActivity.class), MainActivity.class);
        // performClick is called directly, without idling the main looper as click does; started
        // then waits for the personal center intent.
        main.get().findViewById(R.id.btnActivityMainPersonal).performClick();
        PersonalCenterActivity center = open(started(main.get(), PersonalCenterActivity.class), PersonalCenterActivity.class).get();
        click(center, R.id.btnActivityPersonalSetting);
        SettingActivity setting = open(started(center, SettingActivity.class), SettingActivity.class).get();
        click(setting, R.id.silActivitySettingBind);
        return open(started(setting, BindingActivity.class), BindingActivity.class).get();
    }

    private static CompoundButton switchOf(Activity activity, int item) {
        return (CompoundButton) activity.findViewById(item).findViewById(R.id.sSwitchWidgetMessage);
    }

    private static ThirdUserInfo.ThirdBean bound() {
        // Reads the bind flags straight from the API, blocking until the single response arrives,
        // which HttpResultFunc maps to its ThirdUserInfo.
        return ApiService.getInstance().apiManager.thirdBindDetails("invalid")
                .map(new HttpResultFunc<ThirdUserInfo>()).toBlocking().single().getThird();
    }
}
