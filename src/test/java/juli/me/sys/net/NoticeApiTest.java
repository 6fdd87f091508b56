/*
 * Drives the notice endpoints of ApiService end to end: one account posts a review on the first
 * topic, and a second account likes it, replies to it and follows the first. The test then
 * switches back to the author, checks the unread flags, clears them and reads the three notice
 * lists. Each call blocks through HttpResultFunc, so the steps run in order and a failed call ends
 * the test with an exception. The test relies on signUp and use, from ServerTestBase, to set which
 * account the calls that follow act as.
 */
package juli.me.sys.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import juli.me.sys.model.Details;
import juli.me.sys.model.notice.Inquire;
import juli.me.sys.model.notice.InquireBean;
import juli.me.sys.model.notice.Like;
import juli.me.sys.model.notice.Notify;
import juli.me.sys.model.notice.Review;
import juli.me.sys.model.reviewline.ReviewTime;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Notices through the app's own ApiService against the server stand-in: another account's like,
 * reply and follow reach the author as unread notices; ignore-all marks them read and the lists
 * still hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeApiTest extends ServerTestBase {

    @Test
    public void othersActionsBecomeUnreadNoticesUntilIgnored() {
        UserInfo author = signUp();
        // Takes the first topic on page 0 and reads its id back from the list.
        int topicId = api().getTopic("0", 0).map(new HttpResultFunc<Details<Topic>>())
                .toBlocking().single().getList().get(0).getTopicId();
        api().doReview(topicId, "0", "my point").map(new HttpResultFunc<>()).toBlocking().single();
        // The id of the review just posted comes from entry 0 of the author's review timeline,
        // since the result of doReview is not used.
        int reviewId = api().reviewTimeLine(author.getUserId(), 0).map(new HttpResultFunc<Details<ReviewTime>>())
                .toBlocking().single().getList().get(0).getReviewId();

        // From here on the like, reply and follow come from this second account, so each one is
        // aimed at the author.
        UserInfo other = signUp();
        api().doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        api().doReviewReply("", reviewId, "0", "not so sure").map(new HttpResultFunc<>()).toBlocking().single();
        api().follow(author.getUserId()).map(new HttpResultFunc<>()).toBlocking().single();

        // Back as the author, each inquire flag must read 1, one for each notice kind with an
        // unread entry.
        use(author);
        Inquire inquire = inquire();
        assertEquals(1, inquire.getIsLike());
        assertEquals(1, inquire.getIsReview());
        assertEquals(1, inquire.getIsNews());
        // A single ignore call must bring all three flags to 0, not only one kind.
        api().doIgnore("invalid").map(new HttpResultFunc<>()).toBlocking().single();
        inquire = inquire();
        assertEquals(0, inquire.getIsLike());
        assertEquals(0, inquire.getIsReview());
        assertEquals(0, inquire.getIsNews());

        // Marking the notices read does not empty the lists: exactly one like, from the second
        // account, quoting the author's review text.
        List<Like> likes = api().likeList(0).map(new HttpResultFunc<Details<Like>>()).toBlocking().single().getList();
        assertEquals(1, likes.size());
        assertEquals(other.getUserId(), (int) likes.get(0).getFromUserId());
        assertEquals("my point", likes.get(0).getMyContentStr());
        List<Review> replies = api().reviewList(0).map(new HttpResultFunc<Details<Review>>()).toBlocking().single().getList();
        assertEquals(1, replies.size());
        assertEquals("not so sure", replies.get(0).getContentStr());
        // getObjectId2 must carry the id of the review that was replied to.
        assertEquals(reviewId, (int) replies.get(0).getObjectId2());
        List<Notify> news = api().newsList(0).map(new HttpResultFunc<Details<Notify>>()).toBlocking().single().getList();
        // Only the first news entry is checked, and only that its text contains the follower's
        // user name.
        assertTrue(news.get(0).getNewsName().contains(other.getUserName()));
    }

    /**
     * The interface held by the ApiService singleton, fetched again on each call.
     */
    private static ApiService.ApiManagerService api() {
        return ApiService.getInstance().apiManager;
    }

    private static Inquire inquire() {
        // Reads the current account's unread flags and returns only the Inquire part of the
        // unwrapped InquireBean.
        return api().inquire("invalid").map(new HttpResultFunc<InquireBean>()).toBlocking().single().getInquire();
    }
}
