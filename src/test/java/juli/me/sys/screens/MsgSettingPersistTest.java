/*
 * Turns all four message flags on through configure before any screen opens. On a first
 * MsgNotifyActivity the like switch is tapped off, and the test waits until configureDetails
 * reports isLike 0. A second instance is built after the first is finished; once its news switch
 * shows on, its settings have loaded, and only then are the like and review switches checked.
 */
package juli.me.sys.screens;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.MsgNotifyActivity;
import juli.me.sys.model.config.MsgConfig;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A message setting switched off is saved on the server and is still off when the screen is
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSettingPersistTest extends ServerTestBase {

    @Test
    public void switchedOffSettingStaysOff() {
        signUp();
        final ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        api.configure(1, 1, 1, 1).map(new HttpResultFunc<>()).toBlocking().single();

        Activity first = Robolectric.buildActivity(MsgNotifyActivity.class).setup().get();
        final CompoundButton like = switchOf(first, R.id.milActivityMsgNotifyLike);
        // Waiting for the loaded on state first means the tap turns the switch from on to off, not
        // from its unloaded default.
        waitFor(() -> like.isChecked());
        like.performClick();
        waitFor(() -> api.configureDetails("invalid").map(new HttpResultFunc<MsgConfig>()).toBlocking().single().getIsLike() == 0);
        first.finish();

        Activity again = Robolectric.buildActivity(MsgNotifyActivity.class).setup().get();
        final CompoundButton news = switchOf(again, R.id.milActivityMsgNotifyNews);
        waitFor(() -> news.isChecked());
        assertFalse(switchOf(again, R.id.milActivityMsgNotifyLike).isChecked());
        assertTrue(switchOf(again, R.id.milActivityMsgNotifyReview).isChecked());
    }

    /**
     * Every row holds a switch with the same id, so the lookup goes to the row first.
     */
    private static CompoundButton switchOf(Activity activity, int rowId) {
        return (CompoundButton) activity.findViewById(rowId).findViewById(R.id.sSwitchWidgetMessage);
    }
}
