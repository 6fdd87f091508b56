/*
 * Both tests sign up, then walk from the main screen to the personal center to the settings
 * through the shared helpers, so the settings screen is built the way a user reaches it. The cache
 * test puts a file in the app's cache directory before the settings screen opens, checks the cache
 * row's text, taps clean and checks again, then taps logout. The video test picks a row, then
 * rebuilds both rows from the adapter to read the radio marks as a freshly drawn list shows them.
 */
package juli.me.sys.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.SettingActivity;
import juli.me.sys.activity.VideoSettingActivity;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13, settings: clearing the cache lowers the size the row shows, logging out forgets the
 * account and ends on the login screen, and the video setting's list keeps the chosen row marked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends PersonalTestBase {

    @Test
    public void clearsCacheAndLogsOut() throws IOException {
        signUp();
        // A 4096-byte file written before the settings screen opens gives the cache a non-zero
        // size, so the row cannot read (0 B) yet.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.bin"))) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        // Matching on the prefix with its open bracket finds the row whatever size it shows; the
        // next assertion then rules out the zero case.
        assertNotNull(findText(settings.getWindow().getDecorView(), "清除缓存 ("));
        assertNull(findText(settings.getWindow().getDecorView(), "清除缓存 (0 B)"));

        // click idles the main looper after the tap, so the logout tap that follows is taken as a
        // new click.
        click(settings.findViewById(R.id.silActivitySettingClean));
        assertNotNull(findText(settings.getWindow().getDecorView(), "清除缓存 (0 B)"));

        click(settings.findViewById(R.id.btnActivitySettingLogout));
        assertTrue(SPUtils.getUserId() == null || SPUtils.getUserId().isEmpty());
        // Logout starts MainActivity rather than the login screen; building MainActivity from that
        // intent and reading what it starts next shows that it goes on to LoginActivity.
        Intent toMain = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoSettingKeepsTheChosenRowMarked() {
        signUp();
        SettingActivity settings = open(openCenter(), R.id.btnActivityPersonalSetting, SettingActivity.class);
        VideoSettingActivity video = open(settings, R.id.silActivitySettingVideo, VideoSettingActivity.class);
        ListView list = (ListView) video.findViewById(R.id.lvActivityVideoSetting);
        // A null convertView makes the adapter build a new row for index 1, and clicking that row
        // picks the second entry.
        click(list.getAdapter().getView(1, null, list));
        // the list draws its rows again, as after a scroll
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivWidgetRadio).getVisibility());
        // Together with the check above, exactly one row shows the mark, and it is the row that
        // was picked.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.ivWidgetRadio).getVisibility());
    }
}
