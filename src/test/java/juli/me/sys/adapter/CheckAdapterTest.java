/*
 * Builds CheckAdapter over three SelectData rows with the second one preselected, and inflates
 * each row once. After each click the radio icons' visibility is read back as a string of marks.
 */
package juli.me.sys.adapter;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import juli.me.sys.R;
import juli.me.sys.model.SelectData;

import static org.junit.Assert.assertEquals;

/**
 * CheckAdapter keeps the mark on exactly one row: the preselected one, then the last one clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAdapterTest {

    @Test
    public void onlyTheLastClickedRowKeepsTheMark() {
        CheckAdapter adapter = new CheckAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new SelectData("男"), new SelectData("女", true), new SelectData("保密")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View[] rows = new View[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each row is inflated without a recycled view and kept. Later checks read these same
            // views, so a click must update the other rows' views too.
            rows[i] = adapter.getView(i, null, parent);
        }
        assertEquals("010", marks(rows));

        rows[0].performClick();
        assertEquals("100", marks(rows));

        // Clicking the row that is already marked must not clear it.
        rows[0].performClick();
        assertEquals("100", marks(rows));

        rows[2].performClick();
        assertEquals("001", marks(rows));
    }

    /**
     * Gives one character per row, '1' when the radio image is VISIBLE. "010" means only the
     * middle row is marked.
     */
    private static String marks(View[] rows) {
        StringBuilder marks = new StringBuilder();
        for (View row : rows) {
            marks.append(row.findViewById(R.id.ivWidgetRadio).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return marks.toString();
    }
}
