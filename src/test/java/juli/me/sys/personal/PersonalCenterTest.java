/*
 * Signs up a fresh account, reaches the personal center from the main screen, and taps its five
 * buttons in turn on that one center instance. For each button, open clicks it, idles the main
 * looper and hands next the screen class that button should start.
 */
package juli.me.sys.personal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.CollectActivity;
import juli.me.sys.activity.MessageActivity;
import juli.me.sys.activity.MyLevelActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.activity.SettingActivity;

/**
 * Job 11, personal center: from the main screen it opens the own page, the messages, the
 * collections, the level and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends PersonalTestBase {

    @Test
    public void opensItsScreens() {
        signUp();
        PersonalCenterActivity center = openCenter();
        // Every open starts from the same center activity, so the taps do not depend on going back
        // between screens.
        open(center, R.id.btnActivityPersonalPersonal, PeopleCenterActivity.class);
        open(center, R.id.btnActivityPersonalMsg, MessageActivity.class);
        open(center, R.id.btnActivityPersonalCollect, CollectActivity.class);
        open(center, R.id.btnActivityPersonalSign, MyLevelActivity.class);
        open(center, R.id.btnActivityPersonalSetting, SettingActivity.class);
    }
}
