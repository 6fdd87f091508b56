/*
 * Follows one review through its life via ApiService. The author takes a side on the first topic
 * and posts a text review and a voice review; the test finds both in that side's list and fetches
 * the uploaded audio back. A second account then replies and likes, which the reply list and the
 * review details must show. That account's delete is refused, and the author's delete removes the
 * review. Most calls block, but the voice upload reports through a Subscriber, so the test polls a
 * flag with waitFor before it reads the lists.
 */
package juli.me.sys.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import juli.me.sys.model.Details;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.review.Review;
import juli.me.sys.model.review.ReviewBean;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.testing.ServerTestBase;
import rx.Subscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Topics and reviews through the app's own ApiService against the server stand-in: a vote, a text
 * and a voice review listed under the voter's side, a reply and a like from another account, and
 * the author's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicReviewApiTest extends ServerTestBase {

    @Test
    public void postedReviewsAreListedRepliedLikedAndDeleted() throws Exception {
        UserInfo author = signUp();
        int topicId = api().getTopic("0", 0).map(new HttpResultFunc<Details<Topic>>())
                .toBlocking().single().getList().get(0).getTopicId();
        // Takes side "0" on the topic, the same side that the text review below is posted under.
        api().buildViewPoint(topicId, "0").map(new HttpResultFunc<>()).toBlocking().single();
        api().doReview(topicId, "0", "against, because").map(new HttpResultFunc<>()).toBlocking().single();

        // A temporary file holding four fixed bytes is uploaded as the recording; the same bytes
        // are later compared with what the review's URL serves.
        File voice = File.createTempFile("voice", ".aac");
        byte[] bytes = {0x21, 0x10, 0x05, 0x40};
        Files.write(voice.toPath(), bytes);
        // A one-element array lets the anonymous Subscriber set a flag that the test thread reads;
        // a local boolean could not be assigned from inside it.
        final boolean[] done = new boolean[1];
        // Uploads the file as a review on the topic with "7" as its length;
        // spoken.getContentTime() reads 7 back later.
        ApiService.getInstance().doReviewAudio(voice, topicId + "", "7", new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                // An upload error fails the test at once instead of leaving waitFor to run out.
                fail(e.toString());
            }

            @Override
            public void onNext(Object o) {
            }
        });
        // Waits for onCompleted, since this upload does not block.
        waitFor(() -> done[0]);

        List<TopicReview> against = new ArrayList<>(); // newest first: the voice, then the text
        // Keeps only the author's own reviews, because the topic's side-0 list may already hold
        // reviews by others.
        for (TopicReview r : reviews(topicId, 0)) {
            if (r.getUserId() == author.getUserId()) {
                against.add(r);
            }
        }
        assertEquals(2, against.size());
        TopicReview spoken = against.get(0);
        TopicReview text = against.get(1);
        assertEquals("against, because", text.getContentStr());
        // Content type 1 marks the voice review, and its content time holds the 7 passed on
        // upload.
        assertEquals(1, (int) spoken.getContentType());
        assertEquals(7, (int) spoken.getContentTime());
        // Reads the served audio into a buffer of the uploaded length; a single read must return
        // all four bytes, and they must match the ones written.
        try (InputStream in = new URL(spoken.getContentUrl()).openStream()) {
            byte[] served = new byte[bytes.length];
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
        // The text review must not appear in the list for the other side, viewpoint 1.
        assertNull(find(reviews(topicId, 1), text.getReviewId()));

        // The reply and the like below come from this new account.
        UserInfo other = signUp();
        int reviewId = text.getReviewId();
        api().doReviewReply("", reviewId, "0", "why?").map(new HttpResultFunc<>()).toBlocking().single();
        api().doReviewLike(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        List<Reply> replies = api().reviewReplyList(reviewId, 0).map(new HttpResultFunc<>()).toBlocking().single().getList();
        assertEquals(1, replies.size());
        assertEquals("why?", replies.get(0).getContentStr());
        assertEquals(other.getUserId(), (int) replies.get(0).getUserId());
        // Seen by the replier, the details count one like and one reply, and isLike is 1 because
        // this viewer liked the review.
        Review review = api().reviewDetails(reviewId).map(new HttpResultFunc<ReviewBean>()).toBlocking().single().getReview();
        assertEquals(1, review.getLikeCount());
        assertEquals(1, review.getIsLike());
        assertEquals(1, review.getReplyCount());
        // Only the author may delete: the refusal says that one can only delete one's own reviews.
        assertEquals("只能删除自己的评论", AccountsApiTest.refusal(() ->
                api().delReview(reviewId).map(new HttpResultFunc<>()).toBlocking().single()));

        use(author);
        api().delReview(reviewId).map(new HttpResultFunc<>()).toBlocking().single();
        // After the author's delete, the review is gone from the side-0 list.
        assertNull(find(reviews(topicId, 0), reviewId));
    }

    private static ApiService.ApiManagerService api() {
        return ApiService.getInstance().apiManager;
    }

    private static List<TopicReview> reviews(int topicId, int viewPoint) {
        // First page of one side of a topic's reviews; only the viewpoint changes between calls.
        return api().getTopicReviewList(topicId, viewPoint, 0, 0)
                .map(new HttpResultFunc<Details<TopicReview>>()).toBlocking().single().getList();
    }

    /**
     * Linear search by review id that returns null when the id is absent, which the delete checks
     * rely on.
     */
    private static TopicReview find(List<TopicReview> list, int reviewId) {
        for (TopicReview r : list) {
            if (r.getReviewId() == reviewId) {
                return r;
            }
        }
        return null;
    }
}
