package juli.me.sys.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import juli.me.sys.R;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.SPUtils;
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

    @Before
    public void logIn() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", "137" + (10000000 + new Random().nextInt(89999999)));
        map.put("password", GlobalUtils.mD5Password("123456"));
        UserBean user = ApiService.getInstance().apiManager.register(map)
                .map(new HttpResultFunc<UserBean>())
                .toBlocking().single();
        SPUtils.saveUserId(user.getUserInfo().getUserId() + "");
        SPUtils.saveUserKey(user.getUserInfo().getUserKey());
    }

    @Test
    public void emptyListShowsEmptyLayout() {
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        final EmptyLayout empty = (EmptyLayout) activity.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertNotNull(((ImageView) empty.findViewById(R.id.ivWidgetEmpty)).getDrawable());
        assertEquals("黑名单", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
