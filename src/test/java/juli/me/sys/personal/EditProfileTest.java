/*
 * UI tests of the edit-profile screen opened from the settings. The first test waits for the
 * profile to load and checks the id, nickname and level rows. It then drives the nickname picker
 * as a separate activity, hands the picker's result back to the edit screen, and checks both the
 * row and the server. The second test takes the details endpoint down with whileDown and checks
 * that tapping the sex and age rows starts no activity.
 */
package juli.me.sys.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import juli.me.sys.R;
import juli.me.sys.activity.EditProfileActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.activity.SettingNicknameActivity;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.widget.EditItemLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12, edit profile: reached from the settings, it shows the account's profile, and a new
 * nickname saved by its picker is stored and shown in the row; the sex and age rows open nothing
 * until the profile has come.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends PersonalTestBase {

    @Test
    public void showsProfileAndTakesNewNickname() {
        final UserInfo me = signUp();
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        EditProfileActivity edit = open(settings, R.id.silActivitySettingEditProfile, EditProfileActivity.class);
        final EditItemLayout name = (EditItemLayout) edit.findViewById(R.id.editNikeName);
        // The id row is filled only once the profile arrives, so waiting on it waits for the load.
        waitFor(() -> (me.getUserId() + "").equals(((EditItemLayout) edit.findViewById(R.id.editId)).getDesc()));
        assertEquals(me.getUserName(), name.getDesc());
        // The level row shows the grade after "LV"; for grade 1 it reads LV1.
        assertEquals("LV" + me.getGrade(), ((EditItemLayout) edit.findViewById(R.id.editLevel)).getDesc());

        click(name);
        // Robolectric records the start for a result instead of running it, and the recorded
        // intent is used to build the picker by hand.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SettingNicknameActivity.class.getName(), request.intent.getComponent().getClassName());
        final SettingNicknameActivity picker = Robolectric.buildActivity(SettingNicknameActivity.class,
                request.intent).setup().get();
        ((TextView) picker.findViewById(R.id.etActivitySettingNickname)).setText("新名字");
        ((android.view.View) findText(picker.getWindow().getDecorView(), "保存")).performClick();
        // Waits for the picker to finish after saving, then reads its result code.
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's result to the edit screen, as a return from the picker would, and
        // the row updates from it.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("新名字", name.getDesc());
        // The new name must also be stored on the server, as read back through getUserDetails.
        assertEquals("新名字", ApiService.getInstance().apiManager.getUserDetails(me.getUserId())
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo().getUserName());
    }

    @Test
    public void sexAndAgeRowsWaitForTheProfile() {
        signUp();
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        // While Accounts/Details is down the profile never arrives, so neither tap may start an
        // activity.
        whileDown("Accounts/Details", () -> {
            EditProfileActivity edit = open(settings, R.id.silActivitySettingEditProfile, EditProfileActivity.class);
            click(edit.findViewById(R.id.editSex));
            click(edit.findViewById(R.id.editYears));
            assertNull(shadowOf(edit).getNextStartedActivity());
        });
    }
}
