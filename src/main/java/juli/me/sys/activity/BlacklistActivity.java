/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, where each row can be switched
 * between blacklisted and not. onCreate sets up the list and its footer, then initData fetches the
 * first page with cursor 0 and builds a new adapter. Pull-to-refresh runs initData again. The load
 * listener calls loadingData, which fetches the next page from lastId and appends it while hasData
 * is nonzero. Both fetches run on the io scheduler and deliver on the main thread, and they share
 * lastId, hasData and the footer views through loadingStatus. A row click calls toBlacklist, which
 * sends either a remove or an insert request depending on the row's current flag.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.demievil.library.RefreshLayout;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.UserBlack;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.LevelItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 黑名单
 */
public class BlacklistActivity extends ToolBarLoadingActivity {

    /**
     * initListView uses these fields right after setContentView, so they must already be bound by
     * then.
     */
    @BindView(R.id.lvActivityBlacklist)
    ListView lvActivityBlacklist;
    @BindView(R.id.scActivityBlacklist)
    RefreshLayout scActivityBlacklist;
    @BindView(R.id.loading)
    LinearLayout loading;
    /**
     * A new adapter is built each time the first page comes back non-empty; loadingData appends
     * later pages to it.
     */
    private BlacklistActivity.BlacklistAdapter mAdapter;

    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    /**
     * lastId is the cursor from the latest response, sent with the next page request; hasData of 0
     * means the server reported no further pages.
     */
    private int lastId, hasData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initListView, and initData runs last because its callback
        // writes to the footer views that initListView creates.
        setContentView(R.layout.activity_blacklist);
        setToolbarTitle("黑名单");
        initListView();
        initData();
    }

    private void initListView() {
        // The footer holds the load-more text and a progress bar; loadingStatus shows one or the
        // other.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout
                .findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        // The footer is added before any adapter is set, since older Android versions only accept
        // footers added before setAdapter.
        lvActivityBlacklist.addFooterView(footerLayout);
        scActivityBlacklist.setChildView(lvActivityBlacklist);
        scActivityBlacklist.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        scActivityBlacklist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from cursor 0 and replaces the adapter; rows from later
                // pages are dropped.
                initData();
            }
        });

        scActivityBlacklist.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load request only goes out while the footer is visible.
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }

    private void initData() {
        // The first page always uses cursor 0. The response goes through HttpResultFunc to get its
        // Details, and onNext runs on the main thread so it can touch views.
        ApiService.getInstance().apiManager.blackList(0)
                .map(new HttpResultFunc<Details<UserBlack>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<UserBlack>>(new SubscriberOnNextListener<Details<UserBlack>>() {
                    @Override
                    public void onNext(Details<UserBlack> details) {
                        final List<UserBlack> lists = details.getList();
                        // These values are stored before the list is checked, so loadingData pages
                        // from this response even when it is empty.
                        lastId = details.getLastId();
                        hasData = details.getHaveData();

                        // The pull-to-refresh spinner is stopped on every successful response,
                        // whether or not it has rows.
                        scActivityBlacklist.setRefreshing(false);
                        if (lists.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_follow);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            // 20 is taken as the page size: a first page of 12 rows shows the
                            // end-of-list text, while a full page of 20 shows the load-more text.
                            if (lists.size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            } else {
                                textMore.setText("加载更多");
                            }
                            // The adapter holds the response list itself, so later addAll calls
                            // grow that same list.
                            mAdapter = new BlacklistActivity.BlacklistAdapter(mActivity, lists);
                            lvActivityBlacklist.setAdapter(mAdapter);

                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }
                        // The footer goes back to showing text instead of the progress bar.
                        loadingStatus(false);
                    }
                }, mActivity));
    }

    private void loadingData() {
        // When hasData is 0 no request is sent; the loading indicators are reset and the footer
        // shows the end-of-list text.
        if (hasData == 0) {
            scActivityBlacklist.setLoading(false);
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
        } else {
            loadingStatus(true);
            // The next page is requested after the stored cursor, lastId.
            ApiService.getInstance().apiManager.blackList(lastId)
                    .map(new HttpResultFunc<Details<UserBlack>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<UserBlack>>(new SubscriberOnNextListener<Details<UserBlack>>() {
                        @Override
                        public void onNext(Details<UserBlack> details) {
                            lastId = details.getLastId();
                            hasData = details.getHaveData();
                            // A short page only changes the footer text; whether another request
                            // is sent is still decided by hasData.
                            if (details.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            mAdapter.addAll(details.getList());
                            scActivityBlacklist.setLoading(false);
                            loadingStatus(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        // On error only the indicators are reset; lastId and hasData stay as they
                        // were, so the next load asks for the same cursor again.
                        @Override
                        public void onError(Throwable e) {
                            scActivityBlacklist.setLoading(false);
                            loadingStatus(false);
                        }
                    }, mActivity));
        }
    }

    @Override
    protected void setListener() {

    }

    public static void launch(AppCompatActivity ac) {
        ac.startActivity(new Intent(ac, BlacklistActivity.class));
    }

    /**
     * This is an inner, non-static class, so its row listeners can call the activity's
     * toBlacklist.
     */
    class BlacklistAdapter extends BaseAdapter {

        private List<UserBlack> mUserBlacks;
        private Context context;

        public BlacklistAdapter(Context context, List<UserBlack> mUserBlacks) {
            this.mUserBlacks = mUserBlacks;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count covers only the user rows; the ListView adds the footer row on its own.
            return mUserBlacks.size();
        }

        @Override
        public UserBlack getItem(int position) {
            return mUserBlacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserBlack userBlack = getItem(position);
            LevelItemLayout itemLayout;
            // A new row view stores itself as its tag, so a recycled view can be cast back without
            // searching again.
            if (convertView == null) {
                convertView = itemLayout = new LevelItemLayout(context);
                convertView.setTag(itemLayout);
            } else {
                itemLayout = (LevelItemLayout) convertView.getTag();
            }
            // Each rebind shows the row's state as kept in its item, so a removal made earlier
            // stays shown.
            itemLayout.setBlack(userBlack.isBlack());
            itemLayout.setName(userBlack.getUserName());
            itemLayout.setDesc(userBlack.getSignature());
            // This screen hides both level views.
            itemLayout.setDisLevel(View.GONE);
            itemLayout.setDisLevelInfo(View.GONE);
            itemLayout.setAvatar(userBlack.getUserPhoto());
            itemLayout.setAvatarClick(userBlack.getUserId());
            // A final copy is needed for the anonymous listener. The listener is replaced on each
            // bind, so a recycled row acts on the item it now shows.
            final LevelItemLayout layout = itemLayout;
            itemLayout.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBlacklist(layout, userBlack);
                }
            });

            return convertView;
        }

        /**
         * Used by loadingData to append the rows of a later page.
         */
        public void addAll(List<UserBlack> list) {
            this.mUserBlacks.addAll(list);
            // The list is changed in place, and then the ListView is told to show the new rows.
            notifyDataSetChanged();
        }
    }

    /**
     * 添加/取消黑名单
     *
     * @param layout
     * @param userBlack
     */
    private void toBlacklist(final LevelItemLayout layout, final UserBlack userBlack) {
        // The row's current flag picks the call: blacklisted users are removed, and the rest are
        // added. The flag is flipped, in the row and its item, only in onNext, so a request that
        // fails leaves the row unchanged.
        if (layout.getBlack()) {
            // Sends the removal request; the subscriber also gets a busy message to go with it.
            ApiService.getInstance().apiManager.removeBlackList(userBlack.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            layout.setBlack(false);
                            userBlack.setBlack(false);
                        }
                    }, mActivity, "取消中..."));
        } else {
            // Sends the insert request, with its own busy message.
            ApiService.getInstance().apiManager.insertBlackList(userBlack.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            layout.setBlack(true);
                            userBlack.setBlack(true);
                        }
                    }, mActivity, "拉黑中..."));
        }
    }

    /**
     * true shows the progress bar in place of the footer text; false shows the text and hides the
     * bar.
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

}
