package juli.me.sys.social;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.Random;

import juli.me.sys.R;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.LikedPeopleActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.activity.ReviewDetailsActivity;
import juli.me.sys.activity.WebActivity;
import juli.me.sys.fragment.EmojiIconGridFragment;
import juli.me.sys.model.Details;
import juli.me.sys.model.isfollow.Follow;
import juli.me.sys.model.review.ReviewBean;
import juli.me.sys.model.reviewline.ReviewTime;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.widget.video.AudioRecordLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9, review details: one account's review, opened by another from today's topic screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewDetailsTest extends SocialTestBase {

    /**
     * rowShowing matches rows by substring, so the random number lets this run's review be picked
     * out among other reviews on today's topic.
     */
    private final String text = "review " + new Random().nextInt(100000);

    @Test
    public void repliesByTextFigureAndVoiceAndDeleteOwn() {
        // The first account writes the review and the second one opens it, so the screen shows
        // someone else's review.
        signUp();
        review(todayTopicId(), text);
        signUp();
        ReviewDetailsActivity details = openReview();
        final ListView list = (ListView) details.findViewById(R.id.lvActivityReview);

        final String reply = "reply " + new Random().nextInt(100000);
        ((EditText) details.findViewById(R.id.etSend)).setText(reply);
        details.findViewById(R.id.btnSend).performClick();
        waitFor(() -> rowShowing(list, reply) != null);

        // Opening the emoji panel adds its fragments only after the main looper runs, so the grids
        // are searched after idling.
        details.findViewById(R.id.checkEmoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView figures = null;
        // The first emoji grid fragment whose grid has items is used; if no grid has items,
        // figures stays null and the click below throws, failing the test.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            GridView grid = f instanceof EmojiIconGridFragment ? (GridView) f.getView().findViewById(R.id.gvFragmentEmoji) : null;
            if (figures == null && grid != null && grid.getAdapter().getCount() > 0) figures = grid;
        }
        figures.performItemClick(figures.getAdapter().getView(0, null, figures), 0, 0);
        // After the text reply, position 2 must be the figure reply (type 2).
        waitFor(() -> rowType(list, 2) == 2); // review, text reply, figure reply

        details.findViewById(R.id.checkAudio).performClick();
        // The short idle lets the audio layout come up before its record button's position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AudioRecordLayout recorder = (AudioRecordLayout) details.findViewById(R.id.audioLayout);
        View record = details.findViewById(R.id.ivAudioRecordLayoutRecord);
        // getX and getY are relative to the button's parent, so the touch lands on the button's
        // centre only in that parent's coordinates.
        float x = record.getX() + record.getWidth() / 2f;
        float y = record.getY() + record.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The press is held for 2500 ms of looper time, and the release carries eventTime now +
        // 2500, so the recording lasts 2.5 s and should arrive as a voice row (type 1) at position
        // 3.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> rowType(list, 3) == 1);

        // The delete view is taken from a freshly bound copy of the text reply's row, whose click
        // listener acts on that reply.
        rowShowing(list, reply).findViewById(R.id.tvItemWebContentDel).performClick();
        waitFor(() -> rowShowing(list, reply) == null);
        // The count is 3 because the review, the figure reply and the voice reply remain.
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void likeFollowBlacklistAndReportTheAuthor() {
        final UserInfo author = signUp();
        review(todayTopicId(), text);
        final UserInfo reader = signUp();
        ReviewDetailsActivity details = openReview();
        // The review id comes from the intent's "topic" extra, or -1 if it is missing, and is used
        // for server-side like counts.
        final int reviewId = details.getIntent().getIntExtra("topic", -1);
        ListView list = (ListView) details.findViewById(R.id.lvActivityReview);

        // The like is checked on the server, not on screen: one click brings the count to 1 and
        // the second click returns it to 0.
        details.findViewById(R.id.checkCollect).performClick();
        waitFor(() -> likeCount(reviewId) == 1);
        // Row 0 is the review itself, and its liked area opens the list of people who liked it,
        // which must include the reader.
        row(list, 0).findViewById(R.id.llItemWebContentLiked).performClick();
        final ListView liked = (ListView) next(details, LikedPeopleActivity.class).findViewById(R.id.lvActivityLikedPeople);
        waitFor(() -> listsUser(liked, reader.getUserId()));
        details.findViewById(R.id.checkCollect).performClick();
        waitFor(() -> likeCount(reviewId) == 0);

        // Follow and blacklist state are read back with checkIsFollow, so each menu choice is
        // judged by what the server stored.
        shadowOf(details).clickMenuItem(R.id.action_more);
        chooseInDialog(details, "关注");
        waitFor(() -> follow(author).getIsFollow() == 1);
        // the same screen's menu now offers to undo it
        waitFor(() -> {
            shadowOf(details).clickMenuItem(R.id.action_more);
            return chooseIfOffered(details, "取消关注") || !chooseIfOffered(details, "取消");
        });
        waitFor(() -> follow(author).getIsFollow() == 0);
        shadowOf(details).clickMenuItem(R.id.action_more);
        chooseInDialog(details, "拉黑");
        waitFor(() -> follow(author).getIsBlack() == 1);

        // opened again, the screen offers to take the author off the blacklist
        final ReviewDetailsActivity again = Robolectric.buildActivity(ReviewDetailsActivity.class, details.getIntent()).setup().get();
        // The same retry is used, now on a second screen built from the same intent, until the
        // unblacklist row is offered.
        waitFor(() -> {
            shadowOf(again).clickMenuItem(R.id.action_more);
            return chooseIfOffered(again, "取消拉黑") || !chooseIfOffered(again, "取消");
        });
        waitFor(() -> follow(author).getIsBlack() == 0);

        shadowOf(again).clickMenuItem(R.id.action_more);
        chooseInDialog(again, "举报");
        // The report choice opens a WebActivity, and the author's id must appear as
        // targetUserId=<id> somewhere in its extras.
        WebActivity report = next(again, WebActivity.class);
        assertTrue(report.getIntent().getExtras().toString().contains("targetUserId=" + author.getUserId()));
    }

    @Test
    public void authorDeletesOwnReviewFromOwnTimeline() {
        signUp();
        review(todayTopicId(), text);
        PeopleCenterActivity page = openOwnPage();
        final RecyclerView timeline = (RecyclerView) page.findViewById(R.id.recycleActivityPeople);
        waitFor(() -> rowShowing(timeline, text) != null);
        // The author reaches the review from the own-page timeline, not from the topic screen.
        rowShowing(timeline, text).findViewById(R.id.llItemOtherReview).performClick();
        ReviewDetailsActivity details = next(page, ReviewDetailsActivity.class);
        final ListView list = (ListView) details.findViewById(R.id.lvActivityReview);
        waitFor(() -> rowShowing(list, text) != null);

        // Deleting the review must close the screen and leave the server's timeline list empty,
        // since this account posted only that review.
        row(list, 0).findViewById(R.id.tvItemWebContentTopDel).performClick();
        waitFor(details::isFinishing);
        assertEquals(0, ApiService.getInstance().apiManager.reviewTimeLine(0, 0)
                .map(new HttpResultFunc<Details<ReviewTime>>()).toBlocking().single().getList().size());
    }

    @Test
    public void menuAndReplyAfterFailedLoads() {
        signUp();
        review(todayTopicId(), text);
        signUp();
        ContentActivity content = openTodayTopic();
        final RecyclerView reviews = (RecyclerView) content.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(reviews, text) != null);
        rowShowing(reviews, text).performClick();
        // The property is set after the tap but before next() builds the screen, so the screen's
        // first details load fails with 503. finally clears it so later loads succeed.
        System.setProperty("stubserver.down", "Topic/ReviewDetails");
        final ReviewDetailsActivity failed;
        try {
            failed = next(content, ReviewDetailsActivity.class);
            waitFor(() -> hasText(failed.findViewById(R.id.fail), "503"));
        } finally {
            System.clearProperty("stubserver.down");
        }
        // no review, no author: the menu's actions do nothing
        for (String action : new String[]{"关注", "拉黑", "举报"}) {
            shadowOf(failed).clickMenuItem(R.id.action_more);
            chooseInDialog(failed, action);
        }
        assertNull(shadowOf(failed).getNextStartedActivity());

        // a reply is sent, but the list cannot be read again: a message, the screen stays
        ReviewDetailsActivity details = Robolectric.buildActivity(ReviewDetailsActivity.class, failed.getIntent()).setup().get();
        final ListView list = (ListView) details.findViewById(R.id.lvActivityReview);
        waitFor(() -> rowShowing(list, text) != null);
        // The toast count is saved first so that only a toast raised by the failed list reload
        // counts.
        final int toasts = ShadowToast.shownToastCount();
        whileDown("Topic/ReviewReplyList", () -> {
            ((EditText) details.findViewById(R.id.etSend)).setText("reply");
            details.findViewById(R.id.btnSend).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        });
        assertFalse(details.isFinishing());
    }

    @Test
    public void likedPeoplePageOnAfterAFailedPage() {
        signUp();
        // The review is posted through the API directly, and its id is read from the reply map's
        // "reviewId" entry.
        Map<?, ?> posted = (Map<?, ?>) ApiService.getInstance().apiManager.doReview(todayTopicId(), "0", text)
                .map(new HttpResultFunc<>()).toBlocking().single();
        int reviewId = ((Number) posted.get("reviewId")).intValue();
        // Twenty-one likers is one more than the first page of 20 shown below, so exactly one more
        // page is needed.
        for (int i = 0; i < 21; i++) {
            signUp();
            ApiService.getInstance().apiManager.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        }
        ReviewDetailsActivity details = openReview();
        row((ListView) details.findViewById(R.id.lvActivityReview), 0).findViewById(R.id.llItemWebContentLiked).performClick();
        LikedPeopleActivity people = next(details, LikedPeopleActivity.class);
        final ListView liked = (ListView) people.findViewById(R.id.lvActivityLikedPeople);
        waitFor(() -> likers(liked) == 20);

        // the next page fails once, then comes on the next pull at the end: each liker once
        whileDown("Topic/ReviewLikeList", () -> {
            // Scrolling to the last row asks for the next page while the like list endpoint fails,
            // so that request fails.
            liked.setSelection(liked.getAdapter().getCount() - 1);
            settle();
        });
        // After the failure a pull at the end asks again, and the final count of 21 shows the
        // failed page neither dropped nor repeated a liker.
        dragUp(people.findViewById(R.id.scActivityLikedPeople));
        waitFor(() -> likers(liked) > 20 && !spinning(liked));
        assertEquals(21, likers(liked));
    }

    /**
     * The wrapped adapter's count leaves out the rows the HeaderViewListAdapter adds, and it is 0
     * until the list has an adapter.
     */
    private static int likers(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Today's topic screen, then a tap on the review's row. */
    private ReviewDetailsActivity openReview() {
        ContentActivity content = openTodayTopic();
        final RecyclerView reviews = (RecyclerView) content.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(reviews, text) != null);
        rowShowing(reviews, text).performClick();
        ReviewDetailsActivity details = next(content, ReviewDetailsActivity.class);
        final ListView list = (ListView) details.findViewById(R.id.lvActivityReview);
        // The method returns only once the review's row is showing, so callers start from a loaded
        // list.
        waitFor(() -> rowShowing(list, text) != null);
        return details;
    }

    /** View type of a row of the details list: 0 text, 1 voice, 2 figure; -1 when not there. */
    private static int rowType(ListView list, int position) {
        // The list holds one row beyond the wrapped adapter's, hence the +1. For example, position
        // 2 counts only once the list holds four rows, that is the review, two replies and the
        // extra row.
        if (list.getAdapter() == null || list.getAdapter().getCount() <= position + 1) return -1;
        return list.getAdapter().getItemViewType(position);
    }

    private static int likeCount(int reviewId) {
        return ApiService.getInstance().apiManager.reviewDetails(reviewId)
                .map(new HttpResultFunc<ReviewBean>()).toBlocking().single().getReview().getLikeCount();
    }

    private static Follow follow(UserInfo target) {
        return ApiService.getInstance().apiManager.checkIsFollow(target.getUserId())
                .map(new HttpResultFunc<Follow>()).toBlocking().single();
    }
}
