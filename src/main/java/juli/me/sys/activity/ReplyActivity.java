/*
 * Shows a paged list of reply notices with pull-to-refresh and load-more. initData fetches the
 * first page with cursor 0, builds the adapter and switches between the loading, empty and success
 * states. loadingData appends later pages using the lastId cursor and hasData flag kept from the
 * latest response. Both run the request on the IO scheduler and update views on the main thread.
 * The list footer shows either a text or a progress bar, toggled by loadingStatus, and leaving by
 * the back key or the home button returns RESULT_OK.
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
import juli.me.sys.adapter.MsgReviewAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.notice.Review;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyActivity extends ToolBarLoadingActivity {

    /**
     * Cursor sent with each page; passed back to reviewList to fetch the page after it. Both the
     * first-page and the append responses overwrite it.
     */
    private int lastId;
    /**
     * Server flag for whether more pages exist; 0 makes loadingData skip the request and show the
     * end-of-list text instead.
     */
    private int hasData;

    private MsgReviewAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView textMore;
    private View footerLayout;

    @BindView(R.id.lvActivityReply)
    ListView lvActivityReply;
    @BindView(R.id.scActivityReply)
    RefreshLayout scActivityReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        setToolbarTitle("回复");
        initListView();
        initData();
    }

    private void initListView() {
        // The footer holds both the text and the progress bar that loadingStatus swaps.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Added here, ahead of the setAdapter call in initData, so the footer sits under the list
        // from the first page on.
        lvActivityReply.addFooterView(footerLayout);

        scActivityReply.setChildView(lvActivityReply);
        scActivityReply.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        // Pull-to-refresh reloads page one from cursor 0 and replaces the adapter rather than
        // appending to it.
        scActivityReply.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 重新初始化数据
                initData();
            }
        });
        scActivityReply.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Load-more requests a page only while the footer is visible.
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }

    private void loadingData() {
        // With hasData 0 no request is made: the footer returns to text, shows the end-of-list
        // message, and the layout's loading state is reset so a later load can fire.
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
            scActivityReply.setLoading(false);
        } else {
            // The progress bar replaces the footer text while the page after lastId is fetched.
            loadingStatus(true);
            ApiService.getInstance().apiManager.reviewList(lastId)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener<Details<Review>>() {
                        @Override
                        public void onNext(Details<Review> reviewDetails) {
                            lastId = reviewDetails.getLastId();
                            hasData = reviewDetails.getHaveData();
                            // A page shorter than 20 items is treated as the last, e.g. 7 items
                            // shows the end text; hasData from the response still decides whether
                            // the next load requests again.
                            if (reviewDetails.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // Items are appended to the adapter built by initData.
                            mAdapter.addAll(reviewDetails.getList());
                            loadingStatus(false);
                            scActivityReply.setLoading(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            // On failure only the footer and loading state are reset; lastId and
                            // hasData keep their old values, so the next load asks for the same
                            // page again.
                            loadingStatus(false);
                            scActivityReply.setLoading(false);
                        }
                    }, mActivity));
        }
    }

    private void initData() {
        ApiService.getInstance().apiManager.reviewList(0)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<Details<Review>>() {
                    @Override
                    public void onNext(Details<Review> reviewDetails) {
                        List<Review> list = reviewDetails.getList();
                        lastId = reviewDetails.getLastId();
                        hasData = reviewDetails.getHaveData();
                        // The refresh spinner stops before the empty check so it ends in both
                        // branches.
                        scActivityReply.setRefreshing(false);
                        // An empty first page shows the empty state and returns without building
                        // an adapter.
                        if (list.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_reply);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                            return;
                        }
                        // Example: 20 items shows the load-more text because more may follow; 12
                        // items shows the end-of-list text.
                        if (list.size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        } else {
                            textMore.setText("加载更多");
                        }
                        // A new adapter is built on every first-page load, so pages appended
                        // before a refresh are dropped.
                        mAdapter = new MsgReviewAdapter(list, mActivity);
                        lvActivityReply.setAdapter(mAdapter);
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                    }
                }, mActivity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // Sets RESULT_OK before finishing, as the back key handler does, so a caller using
            // launchForResult gets OK either way.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Exactly one of the footer text and the progress bar is visible at a time.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled; repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result returns to the caller's onActivityResult under the given request code.
     */
    public static void launchForResult(Activity activity, int code) {
        activity.startActivityForResult(new Intent(activity, ReplyActivity.class), code);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ReplyActivity.class));
    }
}
