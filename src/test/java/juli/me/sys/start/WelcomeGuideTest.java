/*
 * Follows the splash to the welcome guide on a fresh install and jumps the guide's pager to its
 * last page. It checks that the start button, hidden at first, is then shown. Clicking the button
 * must start login, finish the guide and store first_open as false.
 */
package juli.me.sys.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.LoginActivity;
import juli.me.sys.activity.SplashActivity;
import juli.me.sys.activity.WelcomeGuideActivity;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide that the splash opens on a first open: its last page leads to login and stores
 * first_open false.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest extends ServerTestBase {

    @Test
    public void lastGuidePageOpensLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        // Built from the very intent the splash started, so the guide gets whatever extras the
        // splash put in it.
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpActivityWelcomeGuide);
        View start = guide.findViewById(R.id.btnActivityWelcomeGuideStart);
        assertEquals(View.GONE, start.getVisibility());

        // false asks for no smooth scroll; the page change is handled through posted work, so the
        // looper is idled before the visibility check.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default is true, so reading false shows the guide wrote the value.
        assertFalse((Boolean) SPUtils.get("first_open", true));
    }
}
