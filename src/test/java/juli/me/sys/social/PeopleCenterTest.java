package juli.me.sys.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.FollowPeopleActivity;
import juli.me.sys.activity.MyFansActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10, a person's page: opened from the author's avatar on today's topic screen, it shows the
 * profile, the paged timeline and the details; following and unfollowing change the author's
 * fans and the follower's follow list. On the own timeline a liked review is unliked by the next
 * tap, and a row bound again for a gif figure hides the picture of its last bind. The own follow
 * list pages on after a failed page, opens nothing from its footer and keeps an unfollow when a
 * row is bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleCenterTest extends SocialTestBase {

    @Test
    public void profileTimelineDetailsAndFollow() {
        final UserInfo author = signUp();
        int topicId = todayTopicId();
        for (int i = 0; i <= 20; i++) review(topicId, "timeline " + i);
        final UserInfo reader = signUp();

        ContentActivity content = openTodayTopic();
        final RecyclerView reviews = (RecyclerView) content.findViewById(R.id.rvActivityContent);
        waitFor(() -> rowShowing(reviews, "timeline 20") != null);
        rowShowing(reviews, "timeline 20").findViewById(R.id.ivItemWebContentAvatar).performClick();
        final PeopleCenterActivity page = next(content, PeopleCenterActivity.class);
        final TextView name = (TextView) page.findViewById(R.id.tvActivityPeopleName);
        waitFor(() -> author.getUserName().equals(name.getText().toString()));
        // the reader stays the signed-in account
        assertEquals(reader.getUserName(), SPUtils.getUserName());
        final TextView nickName = (TextView) page.findViewById(R.id.tvPeopleNickName);
        waitFor(() -> author.getUserName().equals(nickName.getText().toString()));

        // 21 reviews: a page of 20, the next comes on scrolling to the end
        final RecyclerView timeline = (RecyclerView) page.findViewById(R.id.recycleActivityPeople);
        waitFor(() -> rowShowing(timeline, "timeline 1") != null);
        timeline.scrollToPosition(timeline.getAdapter().getItemCount() - 1);
        timeline.scrollBy(0, 100000);
        waitFor(() -> rowShowing(timeline, "timeline 0") != null);

        final TextView follow = (TextView) page.findViewById(R.id.tvActivityPeopleFollow);
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(fansList(page, reader.getUserId()));
        assertTrue(followList(author.getUserId()));

        follow.performClick();
        waitFor(() -> "+ 关注".equals(follow.getText().toString()));
        assertFalse(fansList(page, reader.getUserId()));
        assertFalse(followList(author.getUserId()));
    }

    @Test
    public void ownTimelineLikeTogglesAndGifHidesOldPicture() {
        signUp();
        int topicId = todayTopicId();
        figure(topicId, "15");
        figure(topicId, System.getProperty("juli.api.endpoint") + "files/static/figure-15.gif");

        PeopleCenterActivity page = openOwnPage();
        final RecyclerView timeline = (RecyclerView) page.findViewById(R.id.recycleActivityPeople);
        waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 2);
        // newest first: the gif figure, then the picture
        RecyclerView.Adapter adapter = timeline.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(timeline, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ivItemWebContent).getVisibility());

        holder.itemView.findViewById(R.id.llItemOtherLike).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        holder.itemView.findViewById(R.id.llItemOtherLike).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivItemWebContent).getVisibility());
    }

    private static void figure(int topicId, String figure) {
        ApiService.getInstance().apiManager.doReview(topicId, "2", figure).map(new HttpResultFunc<>()).toBlocking().single();
    }

    @Test
    public void followListFooterPagingAndUnfollow() {
        List<UserInfo> followed = new ArrayList<>();
        for (int i = 0; i <= 20; i++) followed.add(signUp());
        signUp();
        for (UserInfo user : followed) {
            ApiService.getInstance().apiManager.follow(user.getUserId()).map(new HttpResultFunc<>()).toBlocking().single();
        }

        PeopleCenterActivity own = openOwnPage();
        own.findViewById(R.id.tvActivityPeopleFocused).performClick();
        FollowPeopleActivity follows = next(own, FollowPeopleActivity.class);
        final ListView list = (ListView) follows.findViewById(R.id.lvActivityLikedPeople);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21); // 20 rows and the footer
        list.performItemClick(row(list, 20), 20, 20); // the footer
        assertNull(shadowOf(follows).getNextStartedActivity());

        // The next page fails: the spinner goes, and once the server is back a scroll to the end
        // brings the page.
        failNextPageThenScrollBack(list, "Accounts/FellowList");
        waitFor(() -> listsUser(list, followed.get(0).getUserId()));

        row(list, 0).findViewById(R.id.btnWidgetInfo).performClick();
        waitFor(() -> "未关注".equals(((TextView) row(list, 0).findViewById(R.id.btnWidgetInfo)).getText().toString()));
    }

    /** The page's fans screen lists the user. */
    private static boolean fansList(PeopleCenterActivity page, int userId) {
        page.findViewById(R.id.tvActivityPeopleFans).performClick();
        MyFansActivity fans = next(page, MyFansActivity.class);
        final ListView list = (ListView) fans.findViewById(R.id.lvActivityMyFans);
        waitFor(() -> list.getAdapter() != null || fans.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        return listsUser(list, userId);
    }

    /** The signed-in account's own page, then its follow screen lists the user. */
    private static boolean followList(int userId) {
        PeopleCenterActivity own = openOwnPage();
        own.findViewById(R.id.tvActivityPeopleFocused).performClick();
        FollowPeopleActivity follows = next(own, FollowPeopleActivity.class);
        final ListView list = (ListView) follows.findViewById(R.id.lvActivityLikedPeople);
        waitFor(() -> list.getAdapter() != null || follows.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        return listsUser(list, userId);
    }
}
