/*
 * The first signUp creates the account to be blocked. After the second signUp, insertBlackList is
 * called with the first account's id. The test walks from the main screen to the personal center,
 * the settings and the blacklist with performClick and next, then waits until the list shows the
 * blocked id. After the row button is tapped, it waits for the server's list to be empty, then for
 * a rebuilt row 0 to read 已移除.
 */
package juli.me.sys.social;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.BlacklistActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.model.Details;
import juli.me.sys.model.UserBlack;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;

import org.robolectric.Robolectric;

/**
 * Job 16, blacklist: reached from the settings, it lists the blacklisted account and its row's
 * button takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest extends SocialTestBase {

    @Test
    public void listsAndRemoves() {
        final UserInfo other = signUp();
        signUp();
        ApiService.getInstance().apiManager.insertBlackList(other.getUserId())
                .map(new HttpResultFunc<>()).toBlocking().single();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnActivityMainPersonal).performClick();
        PersonalCenterActivity center = next(main, PersonalCenterActivity.class);
        center.findViewById(R.id.btnActivityPersonalSetting).performClick();
        SettingActivity settings = next(center, SettingActivity.class);
        settings.findViewById(R.id.silActivitySettingBlack).performClick();
        BlacklistActivity blacklist = next(settings, BlacklistActivity.class);
        final ListView list = (ListView) blacklist.findViewById(R.id.lvActivityBlacklist);
        waitFor(() -> listsUser(list, other.getUserId()));

        // Row 0 is the blocked account, the only entry on the list.
        row(list, 0).findViewById(R.id.btnWidgetInfo).performClick();
        waitFor(() -> blacklisted().getList().isEmpty());
        // The row, built again as on a scroll, still shows the removal.
        waitFor(() -> "已移除".equals(((TextView) row(list, 0).findViewById(R.id.btnWidgetInfo)).getText().toString()));
    }

    /**
     * Fetches page 0 of the blacklist from the server, so the emptiness check reads server state
     * and not the screen.
     */
    private static Details<UserBlack> blacklisted() {
        return ApiService.getInstance().apiManager.blackList(0)
                .map(new HttpResultFunc<Details<UserBlack>>()).toBlocking().single();
    }
}
