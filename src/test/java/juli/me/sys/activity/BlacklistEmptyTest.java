/*
 * Signs up a new account and builds BlacklistActivity, then waits until EmptyLayout is shown. The
 * test then checks that the loading view is gone, the empty picture is set and the toolbar carries
 * the screen's title. Last, the home menu item must finish the activity.
 */
package juli.me.sys.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.widget.EmptyLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new account's blacklist is empty: the screen under its toolbar swaps the loading view for
 * EmptyLayout with the screen's picture; the toolbar's home arrow closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistEmptyTest extends ServerTestBase {

    @Test
    public void emptyListShowsEmptyLayout() {
        signUp();
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        final EmptyLayout empty = (EmptyLayout) activity.findViewById(R.id.empty);
        // The list comes from the server, so EmptyLayout becomes visible only after the reply.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertNotNull(((ImageView) empty.findViewById(R.id.ivWidgetEmpty)).getDrawable());
        assertEquals("黑名单", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // The toolbar's up arrow reports android.R.id.home, so clicking that menu item is the same
        // as tapping the arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
