/*
 * Builds a SwipeFlingAdapterView of three ArrayAdapter cards in a Robolectric activity at 400x600,
 * records exits and clicks as strings, and checks flings made through the API, a tap, a drag and
 * an empty stack. Each action is followed by settle() or layout(), which idle the main looper and
 * measure and lay out the stack by hand, so posted callbacks run and the next top card is in place
 * before the test reads it.
 */
package juli.me.sys.widget.flingswipe;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card stack flings its top card to either side and reports the exit, the way
 * TodayTopicFragment rotates its topics; a tap reports a click and moves no card.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeFlingAdapterViewTest {
    private SwipeFlingAdapterView stack;
    private List<String> items;
    private ArrayAdapter<String> adapter;
    /**
     * Collects each callback in call order, as "left A", "right B" or "click A"; JUnit makes a new
     * instance per test, so it starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the stack has a window
        // to live in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stack = new SwipeFlingAdapterView(activity);
        // The stack is 400 px wide, the width the drag test's x positions are measured against.
        activity.setContentView(stack, new ViewGroup.LayoutParams(400, 600));
        items = new ArrayList<>(Arrays.asList("A", "B", "C"));
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        stack.setAdapter(adapter);
        stack.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // like TodayTopicFragment: the flung card goes to the back
                items.add(items.remove(0));
                // Rotating instead of removing keeps all three cards, so after A is flung the
                // order is B, C, A and B is on top.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                events.add("left " + dataObject);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                events.add("right " + dataObject);
            }

            // Rotation never shrinks the adapter, so there is nothing to do here, and scroll
            // progress is not checked.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
        stack.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                events.add("click " + dataObject);
            }
        });
        layout();
    }

    @Test
    public void selectLeftAndRightFlingTheTopCardToThatSide() {
        // Left flings A to the back; right then flings B, leaving C on top. settle() between them
        // lets the first fling finish before the next top card listener is fetched.
        stack.getTopCardListener().selectLeft();
        settle();
        stack.getTopCardListener().selectRight();
        settle();

        assertEquals(Arrays.asList("left A", "right B"), events);
        assertEquals("C", topCardText());
    }

    @Test
    public void dragPastAQuarterFlingsAndATapClicks() {
        // Touches go to the top card itself, not the stack, with y fixed at 300.
        View top = topCard();
        touch(top, MotionEvent.ACTION_DOWN, 200);
        // DOWN and UP at the same x make a tap: it reports a click on A and moves no card.
        touch(top, MotionEvent.ACTION_UP, 200);
        touch(top, MotionEvent.ACTION_DOWN, 200);
        // A 150 px move right is 37.5% of the 400 px width, past the quarter in the test name, so
        // on UP A exits right.
        touch(top, MotionEvent.ACTION_MOVE, 350);
        touch(top, MotionEvent.ACTION_UP, 350);
        settle();

        assertEquals(Arrays.asList("click A", "right A"), events);
        assertEquals("B", topCardText());
    }

    @Test
    public void emptyStackHasNoTopCard() {
        items.clear();
        adapter.notifyDataSetChanged();
        // With no items left, a fresh layout gives no card, and getTopCardListener returns null.
        layout();

        // TodayTopicFragment sends no vote when there is no card to fling
        assertNull(stack.getTopCardListener());
    }

    private void settle() {
        // Runs tasks due within one second of simulated time, so delayed fling callbacks fire;
        // idle() alone runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 400x600 specs and a layout at the origin match the size set for the content view
        // in setUp.
        stack.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 400, 600);
    }

    private View topCard() {
        // The last child is taken as the top card, the one drawn over the others.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private String topCardText() {
        // simple_list_item_1 is a TextView, so the card itself carries the item text.
        return ((android.widget.TextView) topCard()).getText().toString();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Current uptime serves as both down and event time, and y 300 is halfway down the 600 px
        // stack; the event is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 300, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
