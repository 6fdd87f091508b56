package juli.me.sys.personal;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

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

import static org.junit.Assert.assertTrue;

/**
 * Job 18, level: the grade track and today's tasks show, the daily sign-in works once and is
 * refused the second time, the ranking lists users in grade order and the privileges page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest extends PersonalTestBase {

    @Test
    public void gradeSignInRankingPrivileges() {
        signUp();
        ApiService.getInstance().apiManager.doSign("invalid").map(new HttpResultFunc<>()).toBlocking().single();
        signUp();

        MyLevelActivity level = open(openCenter(), R.id.btnActivityPersonalSign, MyLevelActivity.class);
        final RecyclerView grades = (RecyclerView) level.findViewById(R.id.rvActivityLevel);
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() > 1);
        assertTrue(text(level, R.id.tvActivityMyLevelIntroStr).endsWith("已获得0点经验值"));

        click(level.findViewById(R.id.fab));
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(level, R.id.tvActivityMyLevelIntroStr).endsWith("已获得5点经验值"));
        click(level.findViewById(R.id.fab));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        LevelRankingActivity ranking = open(level, R.id.llActivityLevel6, LevelRankingActivity.class);
        final ListView list = (ListView) ranking.findViewById(R.id.lvActivityLevelRank);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertTrue(((UserLevel) list.getAdapter().getItem(0)).getGrade().matches("排名\\d+ 等级LV1 .*"));
        for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
            UserLevel above = (UserLevel) list.getAdapter().getItem(i - 1);
            UserLevel below = (UserLevel) list.getAdapter().getItem(i);
            assertTrue(Integer.parseInt(above.getGrade()) >= Integer.parseInt(below.getGrade()));
            assertTrue(above.getExperience() >= below.getExperience());
        }

        click((android.view.View) findText(level.getWindow().getDecorView(), "等级特权").getParent());
        next(level, WebActivity.class);
    }
}
