/*
 * Before each test a new account signs up and EditProfileActivity is built, and setup waits until
 * the id row shows that account's id, so the profile has loaded. open taps a row, peeks at the
 * for-result intent and builds the class it names from that intent. After the picker acts,
 * handBack waits for it to finish, takes the same request and delivers the picker's result to the
 * edit screen. The row text is then compared with the server's copy from getUserDetails.
 */
package juli.me.sys.screens;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import juli.me.sys.R;
import juli.me.sys.activity.EditProfileActivity;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each picker kind opened from the edit-profile screen (text, choice, area) saves on the server
 * and hands the value back to the row that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePickersTest extends ServerTestBase {

    private UserInfo me;
    private EditProfileActivity edit;

    @Before
    public void openEditProfile() {
        me = signUp();
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor(() -> desc(R.id.editId).equals(me.getUserId() + ""));
    }

    @Test
    public void textPickerSavesNickname() {
        Activity picker = open(R.id.editNikeName);
        EditText text = (EditText) picker.findViewById(R.id.etActivitySettingNickname);
        assertEquals(me.getUserName(), text.getText().toString());
        text.setText("新昵称");
        picker.findViewById(R.id.tvToolbarRight).performClick();
        handBack(picker);
        assertEquals("新昵称", desc(R.id.editNikeName));
        assertEquals("新昵称", onServer().getUserName());
    }

    @Test
    public void choicePickerSavesSex() {
        int choice = me.getSex() == 1 ? 1 : 0;// the other one than now
        Activity picker = open(R.id.editSex);
        ListView list = (ListView) picker.findViewById(R.id.lvActivitySettingSex);
        list.getAdapter().getView(choice, null, list).performClick();
        handBack(picker);
        // Index 0 maps to 男 and server value 1, index 1 to 女 and value 2. For example, a current
        // sex of 1 gives choice 1, so the row must show 女 and the server must hold 2.
        assertEquals(choice == 0 ? "男" : "女", desc(R.id.editSex));
        assertEquals(choice + 1, onServer().getSex());
    }

    @Test
    public void areaPickerSavesProvinceAndCity() {
        waitFor(() -> !SPUtils.dbInit());// the province table is seeded at start
        Activity picker = open(R.id.editCity);
        ListView list = (ListView) picker.findViewById(R.id.lvActivitySettingProvince);
        // The same list shows provinces first; clicking row 0 makes it show that province's
        // cities, so getItem(0), read again, is the first city.
        String province = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        String city = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        handBack(picker);
        // The row joins province and city with one space, so A and B show as "A B".
        assertEquals(province + " " + city, desc(R.id.editCity));
        UserInfo saved = onServer();
        assertEquals(province + " " + city, saved.getProvinceName() + " " + saved.getCityName());
    }

    private String desc(int rowId) {
        return ((TextView) edit.findViewById(rowId).findViewById(R.id.tvWidgetEditDesc)).getText().toString();
    }

    private Activity open(int rowId) {
        edit.findViewById(rowId).performClick();
        // Peeking leaves the request queued, so handBack can still take it and answer it.
        Intent intent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Waits for the picker to save and close, then gives its result to the edit-profile screen. */
    private void handBack(final Activity picker) {
        waitFor(() -> picker.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // The result code is checked before it is delivered, so a picker that closes without
        // RESULT_OK fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private UserInfo onServer() {
        // Reads the profile back from the server by id, so the check does not depend on what the
        // screen shows.
        return ApiService.getInstance().apiManager.getUserDetails(me.getUserId())
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo();
    }
}
