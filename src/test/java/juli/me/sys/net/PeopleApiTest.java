/*
 * Checks following and blacklisting between two fresh accounts through ApiService. The fan follows
 * the star, and both follow lists and the star's profile counts are read. The star then blacklists
 * the fan, and the fan's new follow attempt is refused with a server message. Calls block, so each
 * step sees the effect of the one before, and use switches the acting account before each side
 * acts.
 */
package juli.me.sys.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import juli.me.sys.model.Details;
import juli.me.sys.model.UserBlack;
import juli.me.sys.model.follow.UserFollow;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * People through the app's own ApiService against the server stand-in: a follow shows in both
 * lists and in the counts; a blacklisting ends the follow and refuses a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleApiTest extends ServerTestBase {

    @Test
    public void followShowsInBothListsUntilBlacklisted() {
        UserInfo star = signUp();
        UserInfo fan = signUp();
        // Made while the fan, the account signed up last, is acting.
        api().follow(star.getUserId()).map(new HttpResultFunc<>()).toBlocking().single();

        // List type 0 returns the user's fans and type 1 the users they follow, as the two pairs
        // of assertions here bear out.
        List<UserFollow> fans = fellows(0, star.getUserId());
        assertEquals(1, fans.size());
        assertEquals(fan.getUserId(), fans.get(0).getUserId());
        assertEquals("0", fans.get(0).getIsFollow()); // seen by the fan, who does not follow himself
        List<UserFollow> follows = fellows(1, fan.getUserId());
        assertEquals(1, follows.size());
        // isFollow is a string in these lists, and here it is "1" because the viewer, the fan,
        // does follow the star.
        assertEquals("1", follows.get(0).getIsFollow());
        // Seen by the fan, the star's profile counts one fan and gives isFollow as the int 1,
        // unlike the string in the lists.
        UserInfo seen = api().getUserDetails(star.getUserId()).map(new HttpResultFunc<UserBean>())
                .toBlocking().single().getUserInfo();
        assertEquals(1, seen.getFansCount());
        assertEquals(1, seen.getIsFollow());

        use(star);
        api().insertBlackList(fan.getUserId()).map(new HttpResultFunc<>()).toBlocking().single();
        List<UserBlack> blacks = api().blackList(0).map(new HttpResultFunc<Details<UserBlack>>())
                .toBlocking().single().getList();
        assertEquals(1, blacks.size());
        assertEquals(fan.getUserId(), blacks.get(0).getUserId());
        // Blacklisting also removes the existing follow, so the star's fan list is now empty.
        assertTrue(fellows(0, star.getUserId()).isEmpty());

        use(fan);
        // AccountsApiTest.refusal runs the call and returns the server's refusal message, here
        // that the other side has blacklisted you.
        assertEquals("对方已将你拉黑", AccountsApiTest.refusal(() ->
                api().follow(star.getUserId()).map(new HttpResultFunc<>()).toBlocking().single()));
    }

    private static ApiService.ApiManagerService api() {
        return ApiService.getInstance().apiManager;
    }

    private static List<UserFollow> fellows(int listType, int userId) {
        return api().fellowList(listType, userId, 0).map(new HttpResultFunc<Details<UserFollow>>())
                .toBlocking().single().getList();
    }
}
