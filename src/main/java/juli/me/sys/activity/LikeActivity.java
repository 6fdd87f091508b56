/*
 * Shows a paged list of likes received. Each page is fetched over the network on an IO thread and
 * handled on the main thread. initData loads the first page with cursor 0 and builds a fresh
 * adapter, and pull-down refresh calls it again. Pulling up past the end calls loadingData, which
 * appends the next page from the lastId cursor until the server reports no more data. The list
 * footer shows either a progress bar or an end-of-list text, switched by loadingStatus, and
 * leaving by back or the home button returns RESULT_OK.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.demievil.library.RefreshLayout;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.MsgLikeAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.notice.Like;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeActivity extends ToolBarLoadingActivity {
    @BindView(R.id.lvActivityLike)
    ListView lvActivityLike;
    @BindView(R.id.scActivityLike)
    RefreshLayout scActivityLike;
    //底部加载更多View
    private View footerLayout;
    //底部View上的TextView
    private TextView textMore;
    //底部View上的ProgressBar
    private ProgressBar progressBar;
    //适配器
    private MsgLikeAdapter mAdapter;
    //最后一条数据ID
    private int lastId;
    //是否有可加载的数据
    private int hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        setToolbarTitle("赞");

        // initListView must run first: the footer is added before any adapter is set, and the data
        // callbacks use textMore and the refresh layout it configures.
        initListView();
        initData();
    }


    @Override
    protected void setListener() {

    }

    /**
     * 初始化控件
     */
    private void initListView() {
        footerLayout = this.getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        lvActivityLike.addFooterView(footerLayout);
        scActivityLike.setChildView(lvActivityLike);
        scActivityLike.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        //下拉刷新
        scActivityLike.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //上拉加载更多
        scActivityLike.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void loadingData() {
        // No more data: the footer goes back to showing its text, now the end-of-list line, and
        // the layout's loading state is cleared without a request.
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
            scActivityLike.setLoading(false);
            return;
        }
        // Hides the footer text and shows the progress bar until the answer or the error resets
        // them.
        loadingStatus(true);
        // The request is keyed by the cursor from the previous response. After a first page with
        // lastId 40, this asks for likeList(40) and then stores the new cursor and flag.
        ApiService.getInstance().apiManager.likeList(lastId)
                .map(new HttpResultFunc<Details<Like>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Like>>(new SubscriberOnNextListener<Details<Like>>() {
                    @Override
                    public void onNext(Details<Like> likeDetails) {
                        lastId = likeDetails.getLastId();
                        hasData = likeDetails.getHaveData();
                        // A page under 20 items is taken as the last one. For example, 7 items
                        // gives 7 < 20 and the end text is shown, but only hasData decides whether
                        // a later pull-up requests again.
                        if (likeDetails.getList().size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // Appends to the adapter that initData built, so new rows follow the
                        // earlier pages.
                        mAdapter.addAll(likeDetails.getList());
                        loadingStatus(false);
                        scActivityLike.setLoading(false);

                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure lastId and hasData keep their old values, so the next pull-up
                        // asks for the same page again.
                        loadingStatus(false);
                        scActivityLike.setLoading(false);
                    }
                }, mActivity));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Always requests cursor 0, so a refresh restarts paging and overwrites lastId and
        // hasData.
        ApiService.getInstance().apiManager.likeList(0)
                .map(new HttpResultFunc<Details<Like>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Like>>(new SubscriberOnNextListener<Details<Like>>() {
                    @Override
                    public void onNext(Details<Like> likeDetails) {
                        List<Like> likes = likeDetails.getList();
                        lastId = likeDetails.getLastId();
                        hasData = likeDetails.getHaveData();
                        // Stops the pull-down spinner before branching, so it also stops when the
                        // list comes back empty.
                        scActivityLike.setRefreshing(false);
                        // An empty first page shows the empty-state image instead of the list, and
                        // no adapter is created.
                        if (likes.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_like);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                            return;
                        }
                        if (likes.size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // A new adapter on each successful load discards rows appended from
                        // earlier pages.
                        mAdapter = new MsgLikeAdapter(likes, mActivity);
                        lvActivityLike.setAdapter(mAdapter);
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                    }
                }, mActivity));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Both exit paths set RESULT_OK, so a caller that used launchForResult gets a
                // result.
                setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动LikeActivity并等待返回结果
     *
     * @param activity   Activity
     * @param fromLike   请求ID
     */
    public static void launchForResult(Activity activity, int fromLike) {
        // fromLike is the request code that comes back to the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, LikeActivity.class), fromLike);
    }

    /**
     * 切换底部提示文字与进度条的显示
     *
     * @param isLoading 是否正在加载
     */
    private void loadingStatus(boolean isLoading) {
        if (isLoading) {
            textMore.setVisibility(View.GONE);//加载时隐藏提示文字
            progressBar.setVisibility(View.VISIBLE);//显示进度
        } else {
            textMore.setVisibility(View.VISIBLE);//停止加载时显示提示文字
            progressBar.setVisibility(View.GONE);//隐藏进度
        }
    }

    /**
     * Opens the screen without waiting for a result, so the RESULT_OK set on exit reaches no
     * caller.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LikeActivity.class));
    }
}
