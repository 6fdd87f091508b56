package juli.me.sys.screens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's like and reply on my review show as unread rows; the rows open the reply and
 * like lists, which show them (a reply row names who replied); "mark all read" clears the
 * points, the personal center's flag and the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageUnreadTest extends ServerTestBase {

    @Test
    public void likeAndReplyAreUnreadUntilMarkAllRead() {
        ApiService.ApiManagerService api = ApiService.getInstance().apiManager;
        UserInfo me = signUp();
        Map<?, ?> review = (Map<?, ?>) api.doReview(1, "0", "纸质书有温度").map(new HttpResultFunc<>()).toBlocking().single();
        int reviewId = ((Number) review.get("reviewId")).intValue();
        UserInfo friend = signUp();
        api.doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        api.doReviewReply("0", reviewId, "0", "同意").map(new HttpResultFunc<>()).toBlocking().single();
        use(me);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final View reply = activity.findViewById(R.id.nilActivityMessageReply);
        final View like = activity.findViewById(R.id.nilActivityMessageLike);
        waitFor(() -> SPUtils.getUnReadMsg());
        assertTrue(((TextView) reply.findViewById(R.id.tvWidgetNotifyDesc)).getText().toString().contains("回复了你"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        assertEquals(View.VISIBLE, like.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());

        reply.performClick();
        ListView replies = assertListShowsItems(activity, ReplyActivity.class, R.id.lvActivityReply);
        View row = replies.getAdapter().getView(0, null, replies);
        assertEquals(friend.getUserName(), ((TextView) row.findViewById(R.id.tvItemReplyName)).getText().toString());
        like.performClick();
        assertListShowsItems(activity, LikeActivity.class, R.id.lvActivityLike);

        activity.findViewById(R.id.tvToolbarRight).performClick();
        waitFor(() -> !SPUtils.getUnReadMsg());
        assertEquals(View.GONE, reply.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        assertEquals(View.GONE, like.findViewById(R.id.ivWidgetNotifyPoint).getVisibility());
        Inquire inquire = api.inquire("invalid").map(new HttpResultFunc<InquireBean>()).toBlocking().single().getInquire();
        assertEquals(0, inquire.getIsReview());
        assertEquals(0, inquire.getIsLike());
        assertFalse(SPUtils.getUnReadMsg());
    }

    /** The row opened the given list screen, and that list shows at least one item besides its footer. */
    private static ListView assertListShowsItems(Activity from, Class<? extends Activity> screen, int listId) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final ListView list = (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }
}
