/*
 * Shows the level leaderboard. One request fetches the ranked users; on success, an entry for the
 * current user, built from stored profile values and the rank in the response, is put first and a
 * new adapter is set. Swipe-to-refresh repeats the same request, the load-more listener does
 * nothing, and a fixed footer text sits below the rows. The description in the user's entry comes
 * from the launching intent; if that extra is absent, myDesc is null and string concatenation
 * renders it as the text null.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.demievil.library.RefreshLayout;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.LevelRankAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.level.Details;
import juli.me.sys.model.level.UserLevel;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LevelRankingActivity extends ToolBarLoadingActivity {
    /**
     * Intent extra key shared by launch and onCreate.
     */
    private static final String MY_DESC = "desc";

    @BindView(R.id.lvActivityLevelRank)
    ListView lvActivityLevelRank;
    @BindView(R.id.scActivityLevelRank)
    RefreshLayout scActivityLevelRank;

    private List<UserLevel> lists;
    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    private LevelRankAdapter mAdapter;
    /**
     * Free text appended to the user's rank line; set once in onCreate.
     */
    private String myDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_ranking);
        setToolbarTitle("等级排行榜");
        myDesc = getIntent().getStringExtra(MY_DESC);
        initListView();
        initData();
    }

    @Override
    protected void setListener() {

    }

    private void initListView() {

        // The footer is added once, because initListView runs only from onCreate, so it stays
        // below the rows across refreshes.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        textMore.setText("———————我是有底线的———————");
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lvActivityLevelRank.addFooterView(footerLayout);

        // Registers the list as the refresh layout's child view; the refresh listener below reruns
        // initData, which replaces the list and the adapter.
        scActivityLevelRank.setChildView(lvActivityLevelRank);
        scActivityLevelRank.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        scActivityLevelRank.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        scActivityLevelRank.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
            }
        });
    }

    /**
     * Each call rebuilds the list and the adapter from scratch rather than appending, so a refresh
     * replaces what is shown.
     */
    private void initData() {
        ApiService.getInstance().apiManager.getGradeTop("invalid").map(new HttpResultFunc<Details<UserLevel>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<UserLevel>>() {
                    @Override
                    public void onNext(Details<UserLevel> details) {
                        lists = details.getList();
                        // Shows the footer text, hides its spinner and stops the refresh indicator
                        // before branching on whether the result is empty.
                        loadingStatus(false);
                        scActivityLevelRank.setRefreshing(false);
                        // An empty result shows a toast and the empty state, and leaves any
                        // previous adapter attached.
                        if (lists.size() == 0) {
                            ToastUtils.show("暂无数据");
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            // The current user's own entry goes at the top of the list
                            UserLevel myLevel = new UserLevel();
                            myLevel.setUserName(SPUtils.getUserName());
                            // The grade line is the fixed prefix, then topN, then a space and
                            // myDesc; for example, topN 12 gives the prefix followed by "12 " and
                            // then myDesc.
                            myLevel.setGrade("排名" + details.getTopN() + " " + myDesc);
                            myLevel.setSex(SPUtils.getUserSex());
                            myLevel.setUserPhoto(SPUtils.getUserPhoto());
                            // Inserting at index 0 shifts every fetched entry down by one, so the
                            // adapter's first row is the current user whenever the list is
                            // non-empty.
                            lists.add(0, myLevel);
                            mAdapter = new LevelRankAdapter(mActivity, lists);
                            lvActivityLevelRank.setAdapter(mAdapter);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }


                    }
                }, mActivity));
    }

    /**
     * Toggles the footer between its text and its progress bar; in this class it is only called
     * with false.
     */
    private void loadingStatus(boolean isLoading) {
        if (isLoading) {
            textMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textMore.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Passes desc as the MY_DESC extra that onCreate reads into myDesc.
     */
    public static void launch(Activity activity, String desc) {
        activity.startActivity(new Intent(activity, LevelRankingActivity.class).putExtra(MY_DESC, desc));
    }
}
