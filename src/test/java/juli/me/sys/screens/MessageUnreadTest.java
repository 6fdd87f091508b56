/*
 * Each test builds its scene on the live server with blocking ApiService calls. The first signUp
 * gives the reviewing account, and later signUp calls give the accounts that like or reply. use is
 * called with the first account before any screen opens. MessageActivity is then built, and each
 * row tap is followed by assertListShowsItems, which takes the started-for-result intent, builds
 * that list screen from it and waits for rows. The avatar helper idles the main looper in 100 ms
 * steps until a photo loads, then rebinds the same row view. The paging tests pull their list
 * screens with dragUp and whileDown.
 */
package juli.me.sys.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.LikeActivity;
import juli.me.sys.activity.MessageActivity;
import juli.me.sys.activity.ReplyActivity;
import juli.me.sys.model.notice.Inquire;
import juli.me.sys.model.notice.InquireBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.SPUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's like and reply on my review show as unread rows; the rows open the reply and
 * like lists, which show them (a reply row names who replied); "mark all read" clears the
 * points, the personal center's flag and the server's state. On my voice review, a reply row plays
 * my voice, and a row drawn again for a sender with no photo drops the last sender's photo. A
 * one-page reply list pulled up at its end stops loading, and the like list pages on after a
 * failed page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageUnreadTest extends ServerTestBase {

    @Test
    public void likeAndReplyAreUnreadUntilMarkAllRead() {
        ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        UserInfo me = signUp();
        // The review comes back as a map; its reviewId is read through Number, so any numeric type
        // the JSON parser chose works, and it is the target of the like and reply.
        Map<?, ?> review = (Map<?, ?>) api.doReview(1, "0", "纸质书有温度").map(new HttpResultFunc<>()).toBlocking().single();
        int reviewId = ((Number) review.get("reviewId")).intValue();
        // The like and reply below are sent after this second signUp, so they come from friend and
        // not from me.
        UserInfo friend = signUp();
        api.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        api.doReviewReply("0", reviewId, "0", "同意").map(new HttpResultFunc<>()).toBlocking().single();
        use(me);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final View reply = activity.findViewById(R.id.nilActivityMessageReply);
        final View like = activity.findViewById(R.id.nilActivityMessageLike);
        // Waiting on the stored unread flag gives the screen's server query time to answer before
        // the row points are read.
        waitFor(() -> SPUtils.getUnReadMsg());
        assertTrue(((TextView) reply.findViewById(R.id.tvWidgetNotifyDesc)).getText().toString().contains("回复了你"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        assertEquals(View.VISIBLE, like.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());

        reply.performClick();
        // Row 0 must be friend's reply, the only reply on this review.
        ListView replies = assertListShowsItems(activity, ReplyActivity.class, R.id.lvActivityReply);
        View row = replies.getAdapter().getView(0, null, replies);
        assertEquals(friend.getUserName(), ((TextView) row.findViewById(R.id.tvItemReplyName)).getText().toString());
        like.performClick();
        assertListShowsItems(activity, LikeActivity.class, R.id.lvActivityLike);

        // The wait that follows holds back the point and server checks until the stored unread
        // flag has gone false.
        activity.findViewById(R.id.tvToolbarRight).performClick();
        waitFor(() -> !SPUtils.getUnReadMsg());
        assertEquals(View.GONE, reply.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        assertEquals(View.GONE, like.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        // A fresh server query checks that both flags were reset on the server, not only on the
        // device.
        Inquire inquire = api.inquire("invalid").map(new HttpResultFunc<InquireBean>()).toBlocking().single().getInquire();
        assertEquals(0, inquire.getIsReview());
        assertEquals(0, inquire.getIsLike());
        assertFalse(SPUtils.getUnReadMsg());
    }

    @Test
    public void rowsShowMyVoiceAndEachSendersOwnPhoto() throws IOException {
        ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        UserInfo me = signUp();
        Map<String, RequestBody> voice = new HashMap<>();
        // The key carries a filename inside the part name, so the audio goes up as a file part;
        // the duration "7" is what the reply row later shows as 7".
        voice.put("audio\"; filename=\"audio.aac\"", RequestBody.create(MediaType.parse("audio/x-mei-aac"), new byte[]{1, 2, 3}));
        voice.put("topicId", RequestBody.create(MediaType.parse("text/plain"), "1"));
        voice.put("contentType", RequestBody.create(MediaType.parse("text/plain"), "1"));
        voice.put("duration", RequestBody.create(MediaType.parse("text/plain"), "7"));
        Map<?, ?> review = (Map<?, ?>) api.doReviewAudio(voice).map(new HttpResultFunc<>()).toBlocking().single();
        int reviewId = ((Number) review.get("reviewId")).intValue();
        // This second account sets a photo taken from the server's static files before it likes
        // and replies. The third account, with no photo, acts later, so it is row 0 in the
        // newest-first lists and the photo account is row 1.
        signUp();
        Map<String, RequestBody> photo = new HashMap<>();
        try (InputStream in = new URL(System.getProperty("juli.api.endpoint") + "files/static/figure-15.png").openStream()) {
            photo.put("file\"; filename=\"avatar.png\"", RequestBody.create(MediaType.parse("application/octet-stream"),
                    Okio.buffer(Okio.source(in)).readByteArray()));
        }
        api.setPhoto(photo).map(new HttpResultFunc<>()).toBlocking().single();
        api.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        api.doReviewReply("0", reviewId, "0", "同意").map(new HttpResultFunc<>()).toBlocking().single();
        signUp();// no photo
        api.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        api.doReviewReply("0", reviewId, "0", "不同意").map(new HttpResultFunc<>()).toBlocking().single();
        use(me);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.nilActivityMessageReply).performClick();
        ListView replies = assertListShowsItems(activity, ReplyActivity.class, R.id.lvActivityReply);
        View row = replies.getAdapter().getView(0, null, replies);
        // tvVoice shows the duration followed by a double quote, so the "7" sent above reads 7".
        assertEquals("7\"", ((TextView) row.findViewById(R.id.replyVoiceView).findViewById(R.id.tvVoice)).getText().toString());
        assertRowDrawnAgainDropsPhoto(replies, R.id.civItemReplyInfo);
        activity.findViewById(R.id.nilActivityMessageLike).performClick();
        assertRowDrawnAgainDropsPhoto(assertListShowsItems(activity, LikeActivity.class, R.id.lvActivityLike), R.id.civItemLike);
    }

    /**
     * Row 1 (newest first: the sender with a photo) shows the photo; drawn again for row 0 (the
     * sender with none), as a scrolled list reuses a row, it shows the default avatar.
     */
    private static void assertRowDrawnAgainDropsPhoto(ListView list, int avatarId) {
        View row = list.getAdapter().getView(1, null, list);
        final ImageView avatar = (ImageView) row.findViewById(avatarId);
        // The default avatar's constant state is the reference: the wait ends once the avatar
        // holds any other drawable, which is the loaded photo.
        final Drawable.ConstantState initial = avatar.getResources().getDrawable(R.drawable.sign_default).getConstantState();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));// Picasso delivers in timed batches
            return avatar.getDrawable() != null && avatar.getDrawable().getConstantState() != initial;
        });
        // Passing row as convertView rebinds the same views for row 0; assertSame then demands the
        // exact default state, so a photo left over from row 1 fails.
        list.getAdapter().getView(0, row, list);
        assertSame(initial, avatar.getDrawable().getConstantState());
    }

    @Test
    public void replyListEndedStopsLoading() {
        ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        UserInfo me = signUp();
        int reviewId = review(api, "纸质书有温度");
        signUp();
        api.doReviewReply("0", reviewId, "0", "同意").map(new HttpResultFunc<>()).toBlocking().single();
        use(me);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.nilActivityMessageReply).performClick();
        ListView replies = assertListShowsItems(activity, ReplyActivity.class, R.id.lvActivityReply);
        // pulled up at its end, the one-page list shows its end, no spinner
        dragUp(replies.getRootView().findViewById(R.id.scActivityReply));
        assertFalse(spinning(replies));
    }

    @Test
    public void likeListPagesOnAfterAFailedPage() {
        ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        UserInfo me = signUp();
        List<Integer> reviews = new ArrayList<>();
        // All 21 reviews are liked by the second account, and the final wait wants all 21 in the
        // wrapped adapter, so the later page has to arrive.
        for (int i = 0; i < 21; i++) reviews.add(review(api, "review " + i));
        signUp();
        for (int reviewId : reviews) api.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        use(me);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.nilActivityMessageLike).performClick();
        final ListView likes = assertListShowsItems(activity, LikeActivity.class, R.id.lvActivityLike);
        // the next page fails once, then comes on the next pull at the end
        whileDown("Notice/LikeList", () -> {
            // Selecting the last position, footer included, scrolls to the end and asks for the
            // next page while the LikeList path is down; settle lets that request end inside the
            // block.
            likes.setSelection(likes.getAdapter().getCount() - 1);
            settle();
        });
        // The pull after the block asks again; the wait unwraps the HeaderViewListAdapter so that
        // the footer is not counted among the 21.
        dragUp(likes.getRootView().findViewById(R.id.scActivityLike));
        waitFor(() -> ((HeaderViewListAdapter) likes.getAdapter()).getWrappedAdapter().getCount() == 21 && !spinning(likes));
    }

    /**
     * Posts a plain review on topic 1 as the account currently signed in and returns its id.
     */
    private static int review(ApiService.ApiManagerService api, String text) {
        Map<?, ?> review = (Map<?, ?>) api.doReview(1, "0", text).map(new HttpResultFunc<>()).toBlocking().single();
        return ((Number) review.get("reviewId")).intValue();
    }

    /** The row opened the given list screen, and that list shows at least one item besides its footer. */
    private static ListView assertListShowsItems(Activity from, Class<? extends Activity> screen, int listId) {
        // getNextStartedActivityForResult takes the recorded intent off the queue, so each row tap
        // is checked once, in order.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final ListView list = (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
        // The null check keeps the count from being read before the screen has set an adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }
}
