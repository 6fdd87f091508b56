/*
 * Drives ViewUtils.changeViewState through all four LoadStateEnum values on plain Views under
 * Robolectric, checking which view is VISIBLE and which GONE, then passes a null view.
 */
package juli.me.sys.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import juli.me.sys.enums.LoadStateEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

    @Test
    public void eachLoadStateShowsOnlyItsOwnView() {
        View success = new View(RuntimeEnvironment.getApplication());
        View loading = new View(RuntimeEnvironment.getApplication());
        View empty = new View(RuntimeEnvironment.getApplication());
        View fail = new View(RuntimeEnvironment.getApplication());
        View[] views = {success, loading, empty, fail};
        LoadStateEnum[] states = {LoadStateEnum.LOAD_SUCCESS, LoadStateEnum.LOADING,
                LoadStateEnum.LOAD_EMPTY, LoadStateEnum.LOAD_FAIL};
        // States and views share an index, so state s must show views[s] and hide the other three;
        // hidden views must be GONE, not INVISIBLE.
        for (int s = 0; s < states.length; s++) {
            ViewUtils.changeViewState(success, loading, empty, fail, states[s]);
            for (int v = 0; v < views.length; v++) {
                // The message names the state and view index, so a failure tells which pair broke.
                assertEquals(states[s] + " view " + v, v == s ? View.VISIBLE : View.GONE, views[v].getVisibility());
            }
        }
        // a missing view is skipped
        ViewUtils.changeViewState(success, null, empty, fail, LoadStateEnum.LOADING);
        // The loop left success GONE already, so this mainly checks that a null loading view
        // throws nothing and success stays hidden.
        assertEquals(View.GONE, success.getVisibility());
    }
}
