/*
 * UI tests of the collections screen reached from the personal center. The first test collects the
 * first topic through ApiService and opens the screen. It then checks the list row, the footer row
 * and a drag at the list's end, opens the topic, and removes the collection through the confirm
 * dialog. The second test collects four topics, scrolls to the end and checks that switching to
 * edit mode keeps the first visible row at the same offset. Helpers such as signUp, open,
 * openCenter, next, click and waitFor come from PersonalTestBase.
 */
package juli.me.sys.personal;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import juli.me.sys.R;
import juli.me.sys.activity.CollectActivity;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.model.Details;
import juli.me.sys.model.collect.Collect;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 17, collections: the personal center's list shows the collected topic, a tap opens it and
 * the long-press dialog removes it; the footer row offers no removal, and the edit button keeps
 * the list where it was scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends PersonalTestBase {

    @Test
    public void listsOpensAndRemoves() {
        signUp();
        Topic topic = ApiService.getInstance().apiManager.getTopic("0", 0)
                .map(new HttpResultFunc<Details<Topic>>()).toBlocking().single().getList().get(0);
        ApiService.getInstance().apiManager.doCollect(topic.getTopicId() + "")
                .map(new HttpResultFunc<>()).toBlocking().single();

        CollectActivity collect = open(openCenter(), R.id.btnActivityPersonalCollect, CollectActivity.class);
        final ListView list = (ListView) collect.findViewById(R.id.lvActivityCollect);
        // A count of 2 is the one collected topic plus the footer row, which sits at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(topic.getTopicName(), ((Collect) list.getAdapter().getItem(0)).getTopicName());

        // The footer row offers no removal, and a drag up at the list's end, with no more pages,
        // ends its load at once.
        waitFor(() -> list.getLastVisiblePosition() == 1);
        // Keeps the latest dialog, so that a long press on the footer can be shown to open no new
        // one.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Calls the long-press listener directly for position 1, the footer.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // A synthetic drag on the refresh container: down at y 300, up at y 100 fifty milliseconds
        // later, 200 pixels upward.
        long now = SystemClock.uptimeMillis();
        View refresh = collect.findViewById(R.id.scActivityCollect);
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 100, 0));
        // With no more pages the load has already ended, and the list still has exactly one
        // footer.
        assertEquals(1, list.getFooterViewsCount());

        // Clicks row 0 with a freshly built view for it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ContentActivity content = next(collect, ContentActivity.class);
        // The topic screen gets the collected topic's id under "topic_id"; the default of -1 would
        // show a missing extra.
        assertEquals(topic.getTopicId(), content.getIntent().getIntExtra("topic_id", -1));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Confirms the removal with the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        // Waits both for the list to shrink to the footer alone and for the server's collection
        // list to be empty.
        waitFor(() -> list.getAdapter().getCount() == 1 && collected().getList().isEmpty());
    }

    @Test
    public void editModeKeepsTheScrolledPosition() {
        signUp();
        // Collects topic ids 1 to 4 so that the list is longer than the screen, which top < 0
        // below checks.
        for (int topicId = 1; topicId <= 4; topicId++) {
            ApiService.getInstance().apiManager.doCollect(topicId + "").map(new HttpResultFunc<>()).toBlocking().single();
        }
        CollectActivity collect = open(openCenter(), R.id.btnActivityPersonalCollect, CollectActivity.class);
        final ListView list = (ListView) collect.findViewById(R.id.lvActivityCollect);
        waitFor(() -> list.getChildCount() > 0);
        // Scrolling to the last position leaves the first visible child cut off at the top, so its
        // top is negative.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        final int top = list.getChildAt(0).getTop();
        assertTrue(top < 0);

        // The toolbar's right text turns on edit mode; once the delete icons show, the first
        // child's top must be unchanged.
        click(collect.findViewById(R.id.tvToolbarRight));
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ivItemCollectDelete).getVisibility() == View.VISIBLE);
        assertEquals(top, list.getChildAt(0).getTop());
    }

    private static Details<Collect> collected() {
        // Page 0 of the current account's collections, read from the server rather than from the
        // UI.
        return ApiService.getInstance().apiManager.collectList(0)
                .map(new HttpResultFunc<Details<Collect>>()).toBlocking().single();
    }
}
