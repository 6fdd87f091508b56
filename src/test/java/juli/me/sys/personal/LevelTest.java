/*
 * UI tests of the level screen and its ranking, both opened from the personal center's sign
 * button. The first test signs in once as an earlier account, then uses a fresh account whose
 * level screen must show 0 experience, gain 5 from one sign-in and be refused a second. It then
 * checks the ranking order and opens the privileges page. The second test follows a ranked user
 * from the list and checks the button after the row is built again.
 */
package juli.me.sys.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import juli.me.sys.R;
import juli.me.sys.activity.LevelRankingActivity;
import juli.me.sys.activity.MyLevelActivity;
import juli.me.sys.activity.WebActivity;
import juli.me.sys.model.level.UserLevel;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 18, level: the grade track and today's tasks show, the daily sign-in works once and is
 * refused the second time, the ranking lists users in grade order and the privileges page opens;
 * a ranked user followed from the list stays followed when the row is drawn again.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest extends PersonalTestBase {

    @Test
    public void gradeSignInRankingPrivileges() {
        signUp();
        // An earlier account signs in before the account under test is created.
        ApiService.getInstance().apiManager.doSign("invalid").map(new HttpResultFunc<>()).toBlocking().single();
        signUp();

        MyLevelActivity level = open(openCenter(), R.id.btnActivityPersonalSign, MyLevelActivity.class);
        final RecyclerView grades = (RecyclerView) level.findViewById(R.id.rvActivityLevel);
        // More than one grade row means the track has loaded.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() > 1);
        // The fresh account starts with 0 points, and the intro text ends with that count.
        assertTrue(text(level, R.id.tvActivityMyLevelIntroStr).endsWith("已获得0点经验值"));

        click(level.findViewById(R.id.fab));
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // One sign-in adds 5 points, taking the count from 0 to 5.
        assertTrue(text(level, R.id.tvActivityMyLevelIntroStr).endsWith("已获得5点经验值"));
        click(level.findViewById(R.id.fab));
        // A second tap the same day is refused with the toast "今天已经签到过了".
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        LevelRankingActivity ranking = open(level, R.id.llActivityLevel6, LevelRankingActivity.class);
        final ListView list = (ListView) ranking.findViewById(R.id.lvActivityLevelRank);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // Row 0 is the own rank, whose grade text is a summary such as "排名3 等级LV1 " followed by
        // more, not a bare number.
        assertTrue(((UserLevel) list.getAdapter().getItem(0)).getGrade().matches("排名\\d+ 等级LV1 .*"));
        // Neighbours are compared from rows 1 and 2 up to the second-to-last row, where each row's
        // grade and experience must not exceed the row above; the last row is not compared.
        for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
            UserLevel above = (UserLevel) list.getAdapter().getItem(i - 1);
            UserLevel below = (UserLevel) list.getAdapter().getItem(i);
            assertTrue(Integer.parseInt(above.getGrade()) >= Integer.parseInt(below.getGrade()));
            assertTrue(above.getExperience() >= below.getExperience());
        }

        // The privileges entry is found by its text "等级特权", and the click goes to its parent view.
        click((android.view.View) findText(level.getWindow().getDecorView(), "等级特权").getParent());
        next(level, WebActivity.class);
    }

    @Test
    public void followedRankedUserStaysFollowedWhenDrawnAgain() {
        signUp();
        final int me = signUp().getUserId();
        MyLevelActivity level = open(openCenter(), R.id.btnActivityPersonalSign, MyLevelActivity.class);
        LevelRankingActivity ranking = open(level, R.id.llActivityLevel6, LevelRankingActivity.class);
        final ListView list = (ListView) ranking.findViewById(R.id.lvActivityLevelRank);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        int row = 1;// row 0 is the own rank
        while (rank(list, row).getIsFollow().equals("1") || rank(list, row).getUserId() == me) row++;
        // The loop above skipped rows already followed and the current user, so this follows
        // someone not yet followed.
        click(list.getAdapter().getView(row, null, list).findViewById(R.id.btnWidgetInfo));
        // After the toast "关注成功", the row is built again with no view to reuse, so "已关注" must come
        // from the adapter's data.
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list draws the row again, as after a scroll
        View again = list.getAdapter().getView(row, null, list);
        assertEquals("已关注", ((TextView) again.findViewById(R.id.btnWidgetInfo)).getText().toString());
    }

    private static UserLevel rank(ListView list, int row) {
        // The adapter item at a position, cast to UserLevel; row 0, the own rank, is included.
        return (UserLevel) list.getAdapter().getItem(row);
    }
}
