/*
 * Lists notifications with pull-to-refresh and load-more paging. initData fetches the first page
 * (id 0) and creates the adapter, while loadingData fetches the next page from lastId and appends
 * it to that adapter. Both responses update lastId and hasData, which drive the next request. The
 * footer switches between a text label and a progress bar through loadingStatus. Leaving by the
 * home button or the first back-key press sets RESULT_OK for callers that used launchForResult.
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
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.MsgNotificationAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.notice.Notify;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationActivity extends ToolBarLoadingActivity {
    @BindView(R.id.lvActivityNotification)
    ListView lvActivityNotification;
    @BindView(R.id.scActivityNotification)
    RefreshLayout scActivityNotification;
    /**
     * Cursor returned by the server and sent with the next page request.
     */
    private int lastId;
    /**
     * The server's have-data flag: 0 stops further page requests, and any other value allows them.
     */
    private int hasData;
    private MsgNotificationAdapter mAdapter;
    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolbarTitle("通知");

        initListView();
        initData();

    }

    private void initListView() {
        // The footer is built once and added to the list before any adapter is set, and its text
        // label doubles as the end-of-list message.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        lvActivityNotification.addFooterView(footerLayout);
        scActivityNotification.setChildView(lvActivityNotification);
        scActivityNotification.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        scActivityNotification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from the first page and replaces the adapter instead of
                // appending.
                initData();
            }
        });
        // A load request fetches the next page only while the footer is visible.
        scActivityNotification.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {

                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }

    /**
     * Fetches the next page. With hasData 0 it only shows the end message and stops the load
     * indicator. Otherwise it shows the progress bar and requests from lastId. On success or error
     * it resets the footer and the loading flag, so another load can start. mAdapter must already
     * exist from initData, since onNext appends to it.
     */
    private void loadingData() {
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
            scActivityNotification.setLoading(false);
        } else {
            loadingStatus(true);
            ApiService.getInstance()
                    .apiManager.newsList(lastId)
                    .map(new HttpResultFunc<Details<Notify>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<Notify>>() {
                        @Override
                        public void onNext(Details<Notify> notifyDetails) {
                            lastId = notifyDetails.getLastId();
                            hasData = notifyDetails.getHaveData();
                            // A page of fewer than 20 items is taken as the last one: 7 items set
                            // the end message, while 20 items leave the label unchanged.
                            if (notifyDetails.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            mAdapter.addAll(notifyDetails.getList());
                            loadingStatus(false);

                            scActivityNotification.setLoading(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            loadingStatus(false);
                            scActivityNotification.setLoading(false);
                        }
                    }, mActivity));
        }

    }

    private void initData() {
        ApiService.getInstance()
                .apiManager.newsList(0)
                .map(new HttpResultFunc<Details<Notify>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<Notify>>() {
                    @Override
                    public void onNext(Details<Notify> notifyDetails) {
                        lastId = notifyDetails.getLastId();
                        hasData = notifyDetails.getHaveData();
                        List<Notify> notifies = notifyDetails.getList();
                        // Refreshing stops before either branch, so the spinner ends for empty and
                        // non-empty results alike.
                        scActivityNotification.setRefreshing(false);
                        if (notifies.size() == 0) {
                            // An empty first page shows the empty view with the empty_like image
                            // in place of the list, and no adapter is created.
                            empty.setEmptySrc(R.drawable.empty_like);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            if (notifies.size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // Each first-page load builds a fresh adapter, discarding any pages
                            // appended earlier.
                            mAdapter = new MsgNotificationAdapter(notifies, mActivity);
                            lvActivityNotification.setAdapter(mAdapter);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }

                    }
                }, mActivity));
    }

    @SuppressWarnings("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, not auto-repeats, finishes with RESULT_OK; repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchForResult(Activity mActivity, int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, NotificationActivity.class), requestCode);
    }

    public static void launch(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, NotificationActivity.class));
    }

    /**
     * true shows the progress bar and hides the text label, and false does the reverse.
     */
    private void loadingStatus(boolean isLoading) {
        if (isLoading) {
            // 加载进度条控件可见,更多控件不可见
            textMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textMore.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
