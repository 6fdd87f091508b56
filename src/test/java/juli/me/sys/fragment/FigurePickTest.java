/*
 * Posts a review as a new user and opens ReviewDetailsActivity through its launch method. The test
 * waits for the first EmojiIconGridFragment whose grid has items and clicks its first cell. It
 * then polls the review's replies until a figure reply (content type 2) appears, whose URL must
 * equal FIGURE_15.
 */
package juli.me.sys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import juli.me.sys.R;
import juli.me.sys.activity.ReviewDetailsActivity;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the first figure of the built-in group (file 1/15.png) in ReviewDetailsActivity's grid
 * posts a figure reply (type 2) whose content is that figure's address from group 1.
 */
@RunWith(RobolectricTestRunner.class)
public class FigurePickTest extends ServerTestBase {
    /**
     * The address the server is expected to return for the first figure of group 1.
     */
    private static final String FIGURE_15 = "http://img.figures.example:9010/image/0/20160730/1618064656.png";

    @Test
    public void pickedFigureIsRepliedToTheReview() {
        final int reviewId = postReviewAsNewUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent from host. That intent is taken from the shadow and used to
        // build the real activity, so the screen reads exactly the extras launch set.
        ReviewDetailsActivity.launch(host, reviewId, 1, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReviewDetailsActivity activity = Robolectric.buildActivity(ReviewDetailsActivity.class, intent).setup().get();

        // The fragments and their grid adapters fill in after setup, so the test polls until a
        // grid has at least one item.
        waitFor(() -> gridOfFirstGroup(activity) != null);
        GridView grid = gridOfFirstGroup(activity);
        assertNotNull(grid);
        // performItemClick needs a view for position 0, so a fresh one from the adapter is passed
        // with row id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        waitFor(() -> figureReply(reviewId) != null);
        assertEquals(FIGURE_15, figureReply(reviewId));
    }

    /**
     * Returns the grid of the first EmojiIconGridFragment that has a view and a non-empty adapter,
     * or null while none is ready.
     */
    private static GridView gridOfFirstGroup(ReviewDetailsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EmojiIconGridFragment && fragment.getView() != null) {
                GridView grid = (GridView) fragment.getView().findViewById(R.id.gvFragmentEmoji);
                if (grid.getAdapter().getCount() > 0) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static String figureReply(int reviewId) {
        for (Reply reply : ApiService.getInstance().apiManager.reviewReplyList(reviewId, 0)
                .map(new HttpResultFunc<>()).toBlocking().single().getList()) {
            // The content type is compared as text, so the check does not depend on the type
            // getContentType returns.
            if ("2".equals(String.valueOf(reply.getContentType()))) {
                return reply.getContentUrl();
            }
        }
        return null;
    }

    /**
     * Signs up, reviews the first topic of the topic list and returns the first entry of the new
     * user's review timeline. A fresh account has only the review just posted there.
     */
    private static int postReviewAsNewUser() {
        int userId = signUp().getUserId();

        int topicId = ApiService.getInstance().apiManager.getTopic("0", 0)
                .map(new HttpResultFunc<>()).toBlocking().single().getList().get(0).getTopicId();
        ApiService.getInstance().apiManager.doReview(topicId, "0", "先说一句")
                .map(new HttpResultFunc<>()).toBlocking().single();
        return ApiService.getInstance().apiManager.reviewTimeLine(userId, 0)
                .map(new HttpResultFunc<>()).toBlocking().single().getList().get(0).getReviewId();
    }
}
