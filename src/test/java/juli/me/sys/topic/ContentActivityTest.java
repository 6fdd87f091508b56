/*
 * Drives the topic screen, opened as openTodayTopic opens it, against the stub server that all
 * tests in the JVM share. Each test signs up new accounts and seeds votes, reviews, likes, replies
 * or figures through blocking ApiService calls before the screen is built. Review rows are
 * examined by creating and binding a fresh view holder for each position (boundRow) and searching
 * its text views (hasText). This way a check does not depend on which rows the RecyclerView has
 * laid out. Voice tests send touch events to the recording panel and advance the main looper's
 * clock by fixed amounts.
 */
package juli.me.sys.topic;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import juli.me.sys.R;
import juli.me.sys.activity.CollectActivity;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.HotReplyActivity;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.model.Details;
import juli.me.sys.model.collect.Collect;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic screen, opened as today's topic card opens it, against the server stand-in:
 * posting a review, collecting the topic, opening the hot reviews of a view point (whose rows keep
 * their replies and likes when bound again and whose next page comes after a failed one), the
 * page's links, recording and previewing a voice review, and review rows that are bound again
 * (after scrolling away and back) showing their own state.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest extends ServerTestBase {

    @Test
    public void postedTextReviewComesBackInTheList() {
        signUp();
        int topicId = todayTopicId();
        // The account takes a view point with isPositive "1" before the screen opens.
        vote(topicId, "1");
        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> list.getAdapter() != null);

        // A random suffix keeps the text unique, since reviews from earlier tests stay on the
        // shared server.
        final String text = "review " + new Random().nextInt(100000);
        ((EditText) activity.findViewById(R.id.etSend)).setText(text);
        activity.findViewById(R.id.btnSend).performClick();

        // Each poll binds every review row again, so the check passes only once the posted review
        // has come back in the adapter's data.
        waitFor(() -> rowShowing(list, text) != null);
        assertNotNull(rowShowing(list, text));
    }

    @Test
    public void collectedTopicShowsInCollections() {
        signUp();
        final int topicId = todayTopicId();
        ContentActivity activity = openTodayTopic();
        final WebView page = (WebView) activity.findViewById(R.id.wvActivityContent);
        // Waits until the topic's page has loaded before the collect box is clicked.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null); // the topic's details are shown
        activity.findViewById(R.id.checkCollect).performClick();
        // Polls the server's collection list, page 0, rather than the screen, before
        // CollectActivity is opened.
        waitFor(() -> collected(topicId));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        final ListView collects = (ListView) collect.findViewById(R.id.lvActivityCollect);
        // CollectActivity loads its list itself, so its rows are polled until a Collect with this
        // topic id appears.
        waitFor(() -> shows(collects, topicId));
        assertTrue(shows(collects, topicId));
    }

    @Test
    public void hotReviewsListTheReviewsOfThatViewPoint() {
        final String against = "against " + new Random().nextInt(100000);
        final String support = "support " + new Random().nextInt(100000);
        // Two accounts take opposite sides: the first votes "0" and posts the against text, the
        // second votes "1" and posts the support text. The second account is still signed in when
        // the screen opens.
        signUp();
        int topicId = todayTopicId();
        vote(topicId, "0");
        review(topicId, against);
        signUp();
        vote(topicId, "1");
        review(topicId, support);

        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(list, support) != null);
        HotReplyActivity hotActivity = openHotReviews(activity);
        final ListView hotList = (ListView) hotActivity.findViewById(R.id.lvActivityHot);
        // More than one row means at least one review besides the footer.
        waitFor(() -> hotList.getAdapter() != null && hotList.getAdapter().getCount() > 1);
        List<String> texts = new ArrayList<>();
        // Reads the adapter's items rather than bound views; with 3 rows, for example, i runs over
        // 0 and 1.
        for (int i = 0; i < hotList.getAdapter().getCount() - 1; i++) { // the last row is the footer
            texts.add(((TopicReview) hotList.getAdapter().getItem(i)).getContentStr());
        }
        assertTrue(texts.contains(support));
        assertFalse(texts.contains(against));
    }

    @Test
    public void hotReviewsKeepRepliesAndLikesOnRebindAndPageOnAfterAFailure() {
        signUp();
        int topicId = todayTopicId();
        vote(topicId, "1");
        // Posts 21 reviews, hot 0 to hot 20, so that one page of 20 does not hold them all.
        for (int i = 0; i <= 20; i++) review(topicId, "hot " + i);
        int top = api().getTopicReviewList(topicId, 1, 0, 0).map(new HttpResultFunc<Details<TopicReview>>())
                .toBlocking().single().getList().get(0).getReviewId(); // "hot 20", the newest
        // Each like comes from a fresh account, so the three likes are three different users.
        for (int i = 0; i < 3; i++) { // three likes put it among the hot reviews
            signUp();
            api().doReviewLike(top).map(new HttpResultFunc<>()).toBlocking().single();
        }
        // A final argument of 1 asks for the hot list; its first review is the one the replies go
        // to.
        top = api().getTopicReviewList(topicId, 1, 0, 1).map(new HttpResultFunc<Details<TopicReview>>())
                .toBlocking().single().getList().get(0).getReviewId(); // the hot list's first
        for (int i = 0; i < 3; i++) { // with three replies
            signUp();
            api().doReviewReply("", top, "0", "reply" + i).map(new HttpResultFunc<>()).toBlocking().single();
        }
        // A last account that has not liked or replied views the screen, so the like below is its
        // first.
        signUp();

        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(list, "hot 20") != null);
        final ListView hotList = (ListView) openHotReviews(activity).findViewById(R.id.lvActivityHot);
        waitFor(() -> hotList.getAdapter() != null && hotList.getAdapter().getCount() == 21); // 20 and the footer
        // The wrapped adapter has only the reviews, so positions here do not include the footer.
        final Adapter hot = ((HeaderViewListAdapter) hotList.getAdapter()).getWrappedAdapter();
        assertEquals(top, (int) ((TopicReview) hot.getItem(0)).getReviewId());

        // The first row's replies are drawn once however often it is bound; a recycled row drops them.
        View first = hot.getView(0, null, hotList);
        ViewGroup replies = (ViewGroup) first.findViewById(R.id.rlItemContentReply);
        int drawn = replies.getChildCount();
        // Binds the same view at the same position again; an unchanged child count shows the
        // replies were not added a second time.
        hot.getView(0, first, hotList);
        assertEquals(drawn, replies.getChildCount());
        // Looks for the first later row with the same view type as row 0, so `first` can be reused
        // as its convertView.
        int other = 1;
        while (hot.getItemViewType(other) != hot.getItemViewType(0)) other++;
        hot.getView(other, first, hotList);
        // `replies` still points into `first`, which now shows the other row.
        assertEquals(View.GONE, replies.getVisibility());

        // A like stays shown when the row is bound again.
        final int liked = other;
        final int likes = ((TopicReview) hot.getItem(liked)).getLikeCount();
        hot.getView(liked, null, hotList).findViewById(R.id.ivItemWebContentLike).performClick();
        // A new view is bound with a null convertView on each poll, so the count shown comes from
        // the adapter's data, not from the clicked view.
        waitFor(() -> ((TextView) hot.getView(liked, null, hotList).findViewById(R.id.tvItemWebContentNum))
                .getText().toString().equals("" + (likes + 1)));

        // The next page fails: the spinner goes, and once the server is back a scroll to the end
        // brings the page.
        failNextPageThenScrollBack(hotList, "Topic/TopicReviewList");
        // More than 20 reviews in the wrapped adapter means the second page arrived after the
        // failed try.
        waitFor(() -> hot.getCount() > 20);
    }

    /** The hot block comes first; its last row carries the line that opens the hot reviews. */
    private static HotReplyActivity openHotReviews(ContentActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        View lastHot = null;
        // Stops at the first bound row whose bottom line is visible; the last position, the
        // footer, is not checked.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1 && lastHot == null; i++) {
            View row = boundRow(list, i);
            if (row.findViewById(R.id.rlItemBottomLine).getVisibility() == View.VISIBLE) lastHot = row;
        }
        // The click goes to a bound copy of the row, not to a child of the RecyclerView, and the
        // started intent is then read from the activity.
        lastHot.findViewById(R.id.rlItemBottomLine).performClick();

        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotReplyActivity.class.getName(), hot.getComponent().getClassName());
        return Robolectric.buildActivity(HotReplyActivity.class, hot).setup().get();
    }

    /**
     * Shorthand for the app's API interface, used by the blocking seed calls above.
     */
    private static ApiService.ApiManagerService api() {
        return ApiService.getInstance().apiManager;
    }

    @Test
    public void pageLinksWithoutAnIdOpenNothing() {
        signUp();
        ContentActivity activity = openTodayTopic();
        final WebView page = (WebView) activity.findViewById(R.id.wvActivityContent);
        // The page's WebViewClient is read only after the page has loaded a URL.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        WebViewClient links = shadowOf(page).getWebViewClient();
        // One link has no id part and the other has an empty id; neither may start a screen.
        links.shouldOverrideUrlLoading(page, "juli://user");
        links.shouldOverrideUrlLoading(page, "juli://topic?id=");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void voicePreviewStopsItsTimerAndPlaysAgainToTheEnd() {
        signUp();
        ContentActivity activity = openTodayTopic();
        // Every media source reports 1000 ms length and no preparation delay, so the clip can play
        // to its end within the 1500 ms idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the recorded clip
        CheckBox play = recordForPreview(activity);
        // Threads that already exist are noted so that only threads started by the preview are
        // looked at.
        final Set<Thread> before = Thread.getAllStackTraces().keySet();
        play.performClick();
        play.performClick(); // stopped before its end
        // Passes once no new thread named "Timer-", the name java.util.Timer gives its threads, is
        // still alive, i.e. the stop ended the timer.
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("Timer-") && !before.contains(t)) return false;
            }
            return true;
        });
        play.performClick();
        // 1500 ms of looper time passes the 1000 ms clip, so the button must have turned off by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(play.isChecked());
    }

    @Test
    public void unreadableVoicePreviewLeavesThePlayButtonOff() {
        signUp();
        ContentActivity activity = openTodayTopic();
        CheckBox play = recordForPreview(activity);
        // Every file in the voice folder is made to fail with an IOException when it is set as a
        // data source.
        for (File recording : new File(BaseApplication.FILE_VOICE_URL).listFiles()) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getPath()), new IOException("unreadable"));
        }
        play.performClick();
        assertFalse(play.isChecked());
    }

    @Test
    public void pressTakenOverByTheScreenDropsTheRecording() {
        signUp();
        ContentActivity activity = openTodayTopic();
        activity.findViewById(R.id.checkAudio).performClick();
        // Gives the panel time to appear before the record button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(activity, R.id.ivAudioRecordLayoutRecord, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The press has lasted 1.5 s of looper time when it is cancelled.
        touch(activity, R.id.ivAudioRecordLayoutRecord, MotionEvent.ACTION_CANCEL); // the screen takes the gesture over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAudioRecordLayoutHint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvhpAudioRecordLayoutVideoTime).getVisibility());
        // No .aac file may remain in the voice folder after the cancel.
        assertEquals(0, new File(BaseApplication.FILE_VOICE_URL).list((dir, name) -> name.endsWith(".aac")).length);
    }

    /** Opens the voice panel, holds the record button 2.5 s and lets go over the play button. */
    private static CheckBox recordForPreview(ContentActivity activity) {
        activity.findViewById(R.id.checkAudio).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(activity, R.id.ivAudioRecordLayoutRecord, MotionEvent.ACTION_DOWN);
        // The press lasts 2.5 s of looper time before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        touch(activity, R.id.ivAudioRecordLayoutPlay, MotionEvent.ACTION_UP);
        return (CheckBox) activity.findViewById(R.id.ckAudioPlayLayoutPlay);
    }

    /** A touch event on the voice panel at the centre of the given view. */
    private static void touch(ContentActivity activity, int at, int action) {
        View target = activity.findViewById(at);
        long now = SystemClock.uptimeMillis();
        // The event goes to audioLayout, which decides what the touch hits. getX and getY are
        // relative to the target's parent, so the point is the target's centre in audioLayout's
        // coordinates when the target is one of its direct children.
        activity.findViewById(R.id.audioLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                target.getX() + target.getWidth() / 2f, target.getY() + target.getHeight() / 2f, 0));
    }

    @Test
    public void firstReviewShowsItsRepliesOnceWhenBoundAgain() {
        signUp();
        int topicId = todayTopicId();
        vote(topicId, "1");
        review(topicId, "first " + new Random().nextInt(100000));
        // the list's first row is the first hot review of the support side
        int first = ApiService.getInstance().apiManager.getTopicReviewList(topicId, 1, 0, 1)
                .map(new HttpResultFunc<Details<TopicReview>>()).toBlocking().single().getList().get(0).getReviewId();
        // Adds one reply to that review, so the first row has replies to draw.
        ApiService.getInstance().apiManager.doReviewReply("0", first, "0", "同意")
                .map(new HttpResultFunc<>()).toBlocking().single();

        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder bound twice to position 0 stands in for a row that is bound again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ViewGroup replies = (ViewGroup) holder.itemView.findViewById(R.id.rlItemContentReply);
        int shown = replies.getChildCount();
        assertTrue(shown > 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(shown, replies.getChildCount());
    }

    @Test
    public void likedReviewStaysLikedWhenBoundAgain() {
        signUp();
        int topicId = todayTopicId();
        vote(topicId, "1");
        final String text = "liked " + new Random().nextInt(100000);
        review(topicId, text);

        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(list, text) != null);
        rowShowing(list, text).findViewById(R.id.ivItemWebContentLike).performClick();
        // Waits for the toast that the like shows once it has gone through.
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is bound again from the adapter's data; the review is new, so this account's
        // like is its only one.
        TextView count = (TextView) rowShowing(list, text).findViewById(R.id.tvItemWebContentNum);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void gifFigureRowHidesThePictureOfItsLastBind() {
        UserInfo png = signUp();
        int topicId = todayTopicId();
        vote(topicId, "1");
        // Both accounts post figure reviews (type "2"): the first with "15", the second with the
        // URL of a .gif file served by the stub server.
        figure(topicId, "15");
        UserInfo gif = signUp();
        vote(topicId, "1");
        figure(topicId, System.getProperty("juli.api.endpoint") + "files/static/figure-15.gif");

        ContentActivity activity = openTodayTopic();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(list, gif.getUserName()) != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of view type 2 is bound first to the png account's row and then to the gif
        // account's row, as a recycled holder would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(holder, position(list, png.getUserName()));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ivItemWebContent).getVisibility());
        adapter.bindViewHolder(holder, position(list, gif.getUserName()));
        // After the gif row is bound, the picture view left from the png bind must be hidden.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivItemWebContent).getVisibility());
    }

    private static void figure(int topicId, String figure) {
        ApiService.getInstance().apiManager.doReview(topicId, "2", figure).map(new HttpResultFunc<>()).toBlocking().single();
    }

    private static int position(RecyclerView list, String text) {
        // Searches every row but the footer and returns the first position whose bound row shows
        // the text.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            if (hasText(boundRow(list, i), text)) return i;
        }
        // Fails the test when no row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    private static void vote(int topicId, String isPositive) {
        // isPositive is passed as given: "1" and "0" are the two sides the tests use.
        ApiService.getInstance().apiManager.buildViewPoint(topicId, isPositive)
                .map(new HttpResultFunc<>()).toBlocking().single();
    }

    private static boolean collected(int topicId) {
        // Only page 0 of the collections is searched.
        Details<Collect> collects = ApiService.getInstance().apiManager.collectList(0)
                .map(new HttpResultFunc<Details<Collect>>()).toBlocking().single();
        return shows(collects.getList(), topicId);
    }

    /**
     * Binds each review row of the list in turn and returns the first one showing text, or null.
     */
    private static View rowShowing(RecyclerView list, String text) {
        if (list.getAdapter() == null) return null;
        // the last row is the load-more footer
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = boundRow(list, i);
            if (hasText(row, text)) return row;
        }
        return null;
    }

    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder per call, so the RecyclerView's own children and recycled views stay
        // untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static boolean hasText(View view, String text) {
        // The whole text must match exactly; the search goes depth first through view groups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean shows(ListView list, int topicId) {
        if (list.getAdapter() == null) return false;
        List<Object> items = new ArrayList<>();
        // Includes every adapter item, footers too; shows skips anything that is not a Collect.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return shows(items, topicId);
    }

    private static boolean shows(List<?> items, int topicId) {
        for (Object item : items) {
            // The topic id is compared as a string because Collect.getTopicId is compared with
            // String.equals.
            if (item instanceof Collect && String.valueOf(topicId).equals(((Collect) item).getTopicId())) return true;
        }
        return false;
    }
}
