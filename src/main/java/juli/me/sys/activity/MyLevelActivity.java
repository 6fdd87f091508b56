/*
 * Shows the user's level screen: on creation it requests grade data, then fills a horizontal list
 * of levels, the task-status icons and an experience summary, and scrolls to the current level.
 * The onNext callback in loadingData sets currentGrade, currentExperience, exp and expCount, which
 * the item-click, clickRanking and clickSign handlers later read. Those handlers therefore show
 * meaningful values only after the first response has arrived. clickSign posts a sign-in and
 * updates the summary locally, and the to* methods open task or web screens.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.adapter.MyLevelAdapter;
import juli.me.sys.model.grade.GradeDatum;
import juli.me.sys.model.grade.Grades;
import juli.me.sys.model.grade.TaskList;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyLevelActivity extends ToolBarActivity {

    @BindView(R.id.rvActivityLevel)
    RecyclerView rvActivityLevel;
    @BindView(R.id.tvActivityLevelTig)
    TextView tvActivityLevelTig;
    @BindView(R.id.tvActivityMyLevelIntroStr)
    TextView tvActivityMyLevelIntroStr;
    @BindView(R.id.tvActivityLevelDay)
    TextView tvActivityLevelDay;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.ivActivityLevel1)
    ImageView ivActivityLevelSign;
    @BindView(R.id.ivActivityLevel2)
    ImageView ivActivityLevelReview;
    @BindView(R.id.ivActivityLevel4)
    ImageView ivActivityLevel4;
    @BindView(R.id.rlActivityLevel5)
    RelativeLayout rlActivityLevel5;
    private MyLevelAdapter mAdapter;
    private List<GradeDatum> gradeDatumList;
    /**
     * Zero-based index into gradeDatumList: the server grade minus one, so grade 3 becomes
     * position 2.
     */
    private int currentGrade;
    private int currentExperience;
    /**
     * Experience gained today, shown in the summary; clickSign adds 5 to it locally after a
     * successful sign-in.
     */
    private int exp;
    /**
     * Experience obtainable today, as given by the server.
     */
    private int expCount;

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        setToolbarTitle("我的等级");
        loadingData();
    }

    private void loadingData() {
        // The request runs on the io scheduler and the callback on the main thread, because onNext
        // touches views directly.
        ApiService.getInstance().apiManager.getGrade("invalid")
                .map(new HttpResultFunc<Grades>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Grades>() {
                    @Override
                    public void onNext(Grades grades) {
                        gradeDatumList = grades.getGrade().getGradeData();
                        //往下移一个不显示0级别
                        currentGrade = grades.getGrade().getGrade() - 1;

                        exp = grades.getGrade().getExp();
                        expCount = grades.getGrade().getExpCount();
                        // The adapter receives currentGrade after the shift, so it uses the same
                        // zero-based index as the list.
                        mAdapter = new MyLevelAdapter(gradeDatumList, mActivity, currentGrade);
                        rvActivityLevel.setAdapter(mAdapter);
                        currentExperience = grades.getGrade().getExperience();

                        //初始化签到按钮
                        List<TaskList> taskLists = grades.getGrade().getTaskList();
                        // Task entries are read by position: index 0 drives the sign-in icon and
                        // index 1 the review icon. An isOk of 1 shows sign_ok, and any other value
                        // shows sign_un_ok.
                        if (taskLists.get(0).getIsOk() == 1) {
                            ivActivityLevelSign.setImageDrawable(getResources().getDrawable(R.drawable.sign_ok));
                        } else {
                            ivActivityLevelSign.setImageDrawable(getResources().getDrawable(R.drawable.sign_un_ok));
                        }
                        if (taskLists.get(1).getIsOk() == 1) {
                            ivActivityLevelReview.setImageDrawable(getResources().getDrawable(R.drawable.sign_ok));
                        } else {
                            ivActivityLevelReview.setImageDrawable(getResources().getDrawable(R.drawable.sign_un_ok));
                        }

                        // rlActivityLevel5 is hidden only when isAllShare is 1; nothing here makes
                        // it visible again.
                        if (grades.getGrade().getIsAllShare() == 1) {
                            rlActivityLevel5.setVisibility(View.GONE);
                        }


                        mAdapter.setOnItemClickListener(new MyLevelAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                gradeDatumList.get(position).getGrade();
                                L.v("" + gradeDatumList.get(position).getGrade());
                                // The level number is position + 1 and the gap is that level's
                                // experience minus currentExperience. For example, position 4 with
                                // level experience 500 and currentExperience 320 gives the text
                                // 升级LV5还差180点经验值.
                                String tig = "升级LV" + (position + 1) + "还差" + (gradeDatumList.get(position).getExperience() - currentExperience) + "点经验值";
                                tvActivityLevelTig.setText(tig);
                            }
                        });
                        tvActivityMyLevelIntroStr.setText("今天可以获得" + expCount + "点经验值,已获得" + exp + "点经验值");
                        //滚动到当前等级
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyLevelActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        // The scroll target is set on the manager before the manager is attached
                        // to the RecyclerView.
                        setCurrentPosition(linearLayoutManager);
                        rvActivityLevel.setLayoutManager(linearLayoutManager);
                    }
                }, mActivity));
    }

    /**
     * Picks how to scroll to currentGrade. Positions 0 and 1 stay at the start, and the last two
     * positions are simply scrolled into view. Any other position is placed half the screen width
     * minus 45dp from the left edge. For example, on a 1080px-wide screen where 45dp is 135px,
     * index 5 in a list of 10 gets an offset of 540 - 135 = 405px.
     */
    private void setCurrentPosition(LinearLayoutManager linearLayoutManager) {
        if (currentGrade == 0 || currentGrade == 1) {
            //前两个等级无需滚动
        } else if (currentGrade == gradeDatumList.size() - 2) {
            linearLayoutManager.scrollToPosition(currentGrade);
        } else if (currentGrade == gradeDatumList.size() - 1) {
            linearLayoutManager.scrollToPosition(currentGrade);
        } else {
            linearLayoutManager.scrollToPositionWithOffset(currentGrade, ScreenUtils.getScreenWidth(mActivity) / 2 - ScreenUtils.dp2px(mActivity, 45));
        }
    }

    /**
     * 点击等级排行按钮
     */
    @OnClick(R.id.llActivityLevel6)
    void clickRanking(View view) {
        // Built from the loaded values; currentGrade is the grade shifted down by one.
        String desc = "等级LV" + (currentGrade + 1) + " 经验值" + currentExperience;
        LevelRankingActivity.launch(mActivity, desc);
    }

    @OnClick(R.id.fab)
    void clickSign(View view) {
        // On success the experience gained today is raised by 5 locally instead of being reloaded,
        // and the sign-in icon switches to sign_ok. JuliSubscriber is also given the text 签到中...
        // for the duration of the request.
        ApiService.getInstance().apiManager.doSign("invalid")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object s) {
                        exp = exp + 5;
                        tvActivityMyLevelIntroStr.setText("今天可以获得" + expCount + "点经验值,已获得" + exp + "点经验值");
                        ivActivityLevelSign.setImageDrawable(getResources().getDrawable(R.drawable.sign_ok));
                        ToastUtils.show("签到成功");
                    }
                }, mActivity, "签到中..."));
    }

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, MyLevelActivity.class));
    }

    /**
     * toSign, toReview, toInvite and toPrivilege take a View but are not wired by
     * MyLevelActivity$$ViewBinder; the first three each open MissionStateActivity with their own
     * mission constant.
     */
    public void toSign(View view) {
        MissionStateActivity.launch(mActivity, MissionStateActivity.MISSION_SIGN);
    }

    public void toReview(View view) {
        MissionStateActivity.launch(mActivity, MissionStateActivity.MISSION_REVIEW);
    }

    public void toInvite(View view) {
        MissionStateActivity.launch(mActivity, MissionStateActivity.MISSION_INVITE);
    }

    public void toPrivilege(View view) {
        // Reads the stored featureUrl, with an empty string as the default, and passes it through
        // GlobalUtils.spliceFeaturetUrl before opening it in WebActivity.
        String url = (String) SPUtils.get("featureUrl", "");
        url = GlobalUtils.spliceFeaturetUrl(url);
        WebActivity.launch(mActivity, url);
    }
}
