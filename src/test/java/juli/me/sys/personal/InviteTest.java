/*
 * UI tests of the invite flow. The first test restarts the application so that it fetches the
 * share link for the inviter. It shares through one channel, waits for the server to mark it,
 * reads the invite code from the shared page, logs out and registers a new phone step by step with
 * that code. The inviter's experience must rise, and a second registration with the same phone is
 * stopped at the first step. The other two tests check the follow button after a row is built
 * again, and the fail view when the people list endpoint is down. The private helpers read the
 * share link and the SMS code from ShadowLog, and open the register screen from a fresh splash.
 */
package juli.me.sys.personal;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import juli.me.sys.R;
import juli.me.sys.activity.InviteActivity;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.RegisterActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.activity.WhatIsInviteCodeActivity;
import juli.me.sys.model.excellent.InterestUser;
import juli.me.sys.model.grade.Grades;
import juli.me.sys.model.share.Share;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 15, invite friends: the settings' invite screen lists the people worth following and marks
 * a channel shared; the shared link opens a page with the inviter's code, a new account registers
 * with that code (the inviter gains experience), and the same phone is refused a second time.
 * A person followed from the list stays followed when the row is drawn again, and a list that
 * fails to load shows the fail view.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends PersonalTestBase {

    @Test
    public void shareDetailsPeopleAndInviteCode() throws Exception {
        signUp();
        // The second sign-up becomes the inviter and the acting account; the first only adds
        // another account.
        final UserInfo inviter = signUp();
        // The app's next start, with this login stored, fetches the server's web addresses again.
        RuntimeEnvironment.getApplication().onCreate();
        // The stored share URL carries "userid=" with the inviter's id once the fetch for this
        // login has finished.
        waitFor(() -> SPUtils.get("appShareUrl", "").toString().contains("userid=" + inviter.getUserId()));
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        InviteActivity invite = open(settings, R.id.silActivitySettingInvite, InviteActivity.class);
        final ListView list = (ListView) invite.findViewById(R.id.lvActivityInvite);
        // Waits for at least one InterestUser other than the current account; other rows may hold
        // items of other types.
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof InterestUser && !String.valueOf(((InterestUser) item).getUserId()).equals(SPUtils.getUserId())) return true;
            }
            return false;
        });
        View weibo = invite.findViewById(R.id.milActivityInviteWeibo);
        click(weibo);
        // Passes once the button shows "已邀请" and the server's share details mark this channel with
        // 1.
        waitFor(() -> findText(weibo, "已邀请") != null && ApiService.getInstance().apiManager.shareDetails("invalid")
                .map(new HttpResultFunc<Share>()).toBlocking().single().getShare().getIsWeibo() == 1);

        // The code and the inviter's current experience are read before logging out, to compare
        // after the new registration.
        String code = sharedInviteCode();
        int experience = experience();
        SPUtils.logOut();
        ApiService.getInstance().clean();
        // The phone is 139 followed by a number from 10000000 to 99999998, so the suffix always
        // has eight digits and the whole number eleven.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        RegisterActivity register = openRegister();
        // Opens the invite code explanation, whose back text must finish that screen.
        click(register.findViewById(R.id.tvActivityRegisterWhatIsInviteCode));
        WhatIsInviteCodeActivity what = next(register, WhatIsInviteCodeActivity.class);
        click(what.findViewById(R.id.tvActivityWhatIsGoBack));
        assertTrue(what.isFinishing());

        // The steps run in order: phone, SMS code once its section shows, password once its
        // section shows, then the invite code.
        type(register, R.id.etActivityRegister, phone);
        click(register.findViewById(R.id.btnActivityRegister));
        waitFor(() -> register.findViewById(R.id.llActivityRegisterGetCode).getVisibility() == View.VISIBLE);
        click(register.findViewById(R.id.btnActivityRegisterGetCode));
        // smsCode stays null until a code for this phone has been logged.
        waitFor(() -> smsCode(phone) != null);
        type(register, R.id.etActivityRegisterGetCode, smsCode(phone));
        click(register.findViewById(R.id.btnActivityRegisterGoOn));
        waitFor(() -> register.findViewById(R.id.llActivityRegisterSetPwd).getVisibility() == View.VISIBLE);
        type(register, R.id.etActivityRegisterSetPwd, "secret1");
        click(register.findViewById(R.id.btnActivityRegisterSetPwd));
        type(register, R.id.etActivityRegisterInviteCode, code);
        click(register.findViewById(R.id.btnActivityRegisterInviteCode));
        // The register screen finishes and leads to MainActivity, and the stored phone shows the
        // new account is the one logged in.
        waitFor(register::isFinishing);
        next(register, MainActivity.class);
        assertEquals(phone, SPUtils.getUserPhone());
        use(inviter);
        // As the inviter again, the experience must now exceed the value noted before.
        assertTrue(experience() > experience);

        SPUtils.logOut();
        ApiService.getInstance().clean();
        final RegisterActivity again = openRegister();
        type(again, R.id.etActivityRegister, phone);
        click(again.findViewById(R.id.btnActivityRegister));
        // A second registration with the same phone stops at the first step with "账户已经存在", and the
        // invite code section stays hidden.
        waitFor(() -> findText(again.getWindow().getDecorView(), "账户已经存在") != null);
        assertEquals(View.GONE, again.findViewById(R.id.llActivityRegisterInviteCode).getVisibility());
    }

    @Test
    public void followedPersonStaysFollowedWhenDrawnAgain() {
        signUp();
        signUp();
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        InviteActivity invite = open(settings, R.id.silActivitySettingInvite, InviteActivity.class);
        final ListView list = (ListView) invite.findViewById(R.id.lvActivityInvite);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The first data row comes after any header views.
        int row = list.getHeaderViewsCount();
        click(list.getAdapter().getView(row, null, list).findViewById(R.id.btnWidgetInfo));
        // After the follow toast, the row is built again with no view to reuse, so the button's
        // text comes from the adapter's state and not from the old view.
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list draws the row again, as after a scroll
        View again = list.getAdapter().getView(row, null, list);
        assertEquals("已关注", ((TextView) again.findViewById(R.id.btnWidgetInfo)).getText().toString());
    }

    @Test
    public void peopleListFailureShowsTheFailView() {
        signUp();
        // The people list endpoint is down for the whole block, so the screen must show its fail
        // view.
        whileDown("Accounts/ExcellentList", () -> {
            SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
            InviteActivity invite = open(settings, R.id.silActivitySettingInvite, InviteActivity.class);
            waitFor(() -> invite.findViewById(R.id.fail).getVisibility() == View.VISIBLE);
        });
    }

    /** The splash on a later open leads to the login screen, whose link opens the register screen. */
    private static RegisterActivity openRegister() {
        // Clearing the first-open flag sends the splash to the login screen.
        SPUtils.put("first_open", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has started its next activity, which next then requires to be
        // LoginActivity.
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        LoginActivity login = next(splash, LoginActivity.class);
        return open(login, R.id.tvActivityLoginRegister, RegisterActivity.class);
    }

    private static int experience() {
        return ApiService.getInstance().apiManager.getGrade("invalid").map(new HttpResultFunc<Grades>())
                .toBlocking().single().getGrade().getExperience();
    }

    /** The inviter's code, as the page behind the link that the app shared last shows it. */
    private static String sharedInviteCode() throws Exception {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareAction");
        // Takes the last ShareAction log message; the URL is the text after its last " | ", hence
        // the offset of 3.
        String shared = shares.get(shares.size() - 1).msg;
        URL page = new URL(shared.substring(shared.lastIndexOf(" | ") + 3));
        try (InputStream in = page.openStream()) {
            // With the "\\A" delimiter, next() returns the whole stream as one string.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The code is the run of word characters after "邀请码: "; if it is missing, the page
            // html becomes the failure message.
            Matcher m = Pattern.compile("邀请码: (\\w+)").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }

    /** The code that the SMS stand-in last sent to the phone (it writes it to the log), or null. */
    private static String smsCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // Scans newest first, so a resent code wins; a matching message ending " 13912345678:
        // 4321" gives "4321", the text after the last space.
        for (int i = logs.size() - 1; i >= 0; i--) {
            String msg = logs.get(i).msg;
            if (msg.contains(" " + phone + ": ")) return msg.substring(msg.lastIndexOf(' ') + 1);
        }
        return null;
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
