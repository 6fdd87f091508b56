/*
 * Signs up, opens the main screen and presses the support button on today's topic card. It then
 * checks through the API that this topic's positive count rose by exactly one. After a further
 * second of main-looper time, the card on top must be a different topic. positiveCount reads the
 * counts straight from the server on each poll, so the check does not rely on anything the screen
 * shows.
 */
package juli.me.sys.start;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.model.Details;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.widget.flingswipe.SwipeFlingAdapterView;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the main screen, the support button flings today's top topic card and its vote reaches the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicVoteTest extends ServerTestBase {

    @Test
    public void supportFlingsTopCardAndVotes() {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) main.findViewById(R.id.sfavFragmentTodayTopic);
        // Waits for the card stack to get a top-card listener, so that item 0 can be read and the
        // button has a card to fling.
        waitFor(() -> cards.getTopCardListener() != null);
        final int topicId = ((Topic) cards.getAdapter().getItem(0)).getTopicId();
        // The count before the click, read from the server; the wait below expects it plus one.
        final int before = positiveCount(topicId);

        main.findViewById(R.id.llFragmentTodayTopicSupport).performClick();
        waitFor(() -> positiveCount(topicId) == before + 1);
        // the flung card goes to the back of the stack
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(topicId, ((Topic) cards.getAdapter().getItem(0)).getTopicId());
    }

    private static int positiveCount(int topicId) {
        // Fetches page 0 of the topic list with a blocking call, the same page the main screen's
        // cards come from.
        Details<Topic> topics = ApiService.getInstance().apiManager.getTopic("0", 0)
                .map(new HttpResultFunc<Details<Topic>>())
                .toBlocking().single();
        for (Topic topic : topics.getList()) {
            if (topic.getTopicId() == topicId) {
                return topic.getPositiveCount();
            }
        }
        // -1 when the topic is not on page 0, so the wait on before + 1 does not succeed.
        return -1;
    }
}
