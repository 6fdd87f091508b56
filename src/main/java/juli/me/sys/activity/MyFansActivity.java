/*
 * Shows the paged list of users who follow a given user. The list is either the viewer's own or
 * someone else's, chosen by an intent extra. onCreate reads the extras, builds the list footer and
 * refresh callbacks, then loads the first page. Pull-to-refresh reloads from the start with a new
 * adapter. Scrolling to the end requests the next page using the cursor and more-data flag saved
 * from the previous response. The footer shows either a progress bar or a text line, and
 * loadingStatus switches between the two. For the viewer's own list, each row gets a follow toggle
 * that calls the follow or unfollow endpoint.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import juli.me.sys.model.follow.UserFollow;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.LevelItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的粉丝
 */
public class  MyFansActivity extends ToolBarLoadingActivity {

    /**
     * Keys for the two intent extras; the value under FROM is compared with FROM_ME to pick the
     * title and whether rows get a follow button.
     */
    private static final String FROM = "from";
    private static final String TARGET_ID = "target_id";
    public static final String FROM_ME = "from_me";
    public static final String FROM_OTHER = "from_other";
    @BindView(R.id.lvActivityMyFans)
    ListView lvActivityMyFans;
    @BindView(R.id.scActivityMyFans)
    RefreshLayout scActivityMyFans;

    private MyFansAdapter mAdapter;
    private boolean fromMe;
    private String from;
    private int targetId;
    private List<UserFollow> lists;
    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    /**
     * Cursor returned by the server; it is sent back as the third argument of fellowList to fetch
     * the page after it.
     */
    private int lastId;
    /**
     * Server's more-data flag; 0 stops loadingData from sending any request.
     */
    private int hasData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        from = getIntent().getStringExtra(FROM);
        // Any value other than FROM_ME, including a missing extra, is treated as another user's
        // list.
        if (TextUtils.equals(from, FROM_ME)) {
            setToolbarTitle("我的粉丝");
            fromMe = true;
        } else {
            setToolbarTitle("Ta的粉丝");
            fromMe = false;
        }

        // A missing id is passed to the server as -1 unchanged.
        targetId = getIntent().getIntExtra(TARGET_ID, -1);
        // initListView must run first, because initData calls loadingStatus, which uses the footer
        // views created there.
        initListView();
        initData();
    }

    private void initListView() {
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The footer is added here, before initData ever sets an adapter on the list.
        lvActivityMyFans.addFooterView(footerLayout);
        scActivityMyFans.setChildView(lvActivityMyFans);
        scActivityMyFans.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        // Pull-to-refresh runs the same first-page load, which replaces the adapter and drops any
        // pages appended so far.
        scActivityMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        scActivityMyFans.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load request is ignored unless the footer is visible.
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }


    private void initData() {
        loadingStatus(true);
        // Cursor 0 requests the first page.
        ApiService.getInstance().apiManager.fellowList(0, targetId, 0)
                .map(new HttpResultFunc<Details<UserFollow>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<UserFollow>>(new SubscriberOnNextListener<Details<UserFollow>>() {
                    @Override
                    public void onNext(Details<UserFollow> details) {
                        // This list object is handed to the adapter below, so later appends
                        // through the adapter also grow this field.
                        lists = details.getList();
                        lastId = details.getLastId();
                        hasData = details.getHaveData();
                        scActivityMyFans.setRefreshing(false);
                        if (lists.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_fans);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            // A result shorter than 20 shows the end-of-list label at once, e.g.
                            // 12 rows shows that label, while 20 rows shows the load-more prompt.
                            if (lists.size() < 20) {
                                textMore.setText("\u2014\u2014\u2014\u2014\u2014\u2014\u2014我是有底线的\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                            } else {
                                textMore.setText("加载更多");
                            }
                            // A fresh adapter is built on every first-page load, so a refresh
                            // shows only the newest first page.
                            mAdapter = new MyFansAdapter(mActivity, lists, fromMe);
                            lvActivityMyFans.setAdapter(mAdapter);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }
                        loadingStatus(false);
                    }
                }, mActivity));
    }

    private void loadingData() {
        // With the flag at 0, no request is sent: the footer text and end label are shown, and the
        // refresh layout's loading state is cleared.
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("\u2014\u2014\u2014\u2014\u2014\u2014\u2014我是有底线的\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
            scActivityMyFans.setLoading(false);
        } else {
            loadingStatus(true);
            // Uses the cursor from the last response, e.g. a first page answering lastId 57 makes
            // this call fellowList(0, targetId, 57).
            ApiService.getInstance().apiManager.fellowList(0, targetId, lastId)
                    .map(new HttpResultFunc<Details<UserFollow>>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<UserFollow>>(new SubscriberOnNextListener<Details<UserFollow>>() {
                        @Override
                        public void onNext(Details<UserFollow> details) {
                            hasData = details.getHaveData();
                            lastId = details.getLastId();
                            // Same short-page rule as the first load, but the load-more text is
                            // not restored here for a full page.
                            if (details.getList().size() < 20) {
                                textMore.setText("\u2014\u2014\u2014\u2014\u2014\u2014\u2014我是有底线的\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                            }
                            // Appends to the shared list and redraws the rows.
                            mAdapter.addAll(details.getList());
                            loadingStatus(false);
                            scActivityMyFans.setLoading(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            loadingStatus(false);
                            scActivityMyFans.setLoading(false);
                        }
                    }, mActivity));
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Picks unfollow or follow from the row's current state; the row is flipped only inside
     * onNext, so a failed call leaves it unchanged.
     */
    private void toFollow(final LevelItemLayout layout, int userId) {
        if (layout.getFollow()) {
            ApiService.getInstance().apiManager.unFollow(userId)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("取消关注成功");
                            layout.setFollow(false);
                        }
                    }, mActivity, "取消中..."));
        } else {
            ApiService.getInstance().apiManager.follow(userId)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("关注成功");
                            layout.setFollow(true);
                        }
                    }, mActivity, "关注中..."));
        }
    }

    /**
     * Switches the footer between its text line and its progress bar; exactly one of the two is
     * visible after each call.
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
     * Starts this screen with the user whose fans to show and a FROM value, which should be
     * FROM_ME or FROM_OTHER.
     */
    public static void launch(Activity activity, int targetUserId, String from) {
        activity.startActivity(new Intent(activity, MyFansActivity.class).putExtra(FROM, from).putExtra(TARGET_ID, targetUserId));
    }

    /**
     * Holds the list passed to it by reference, not a copy, and maps each entry to a
     * LevelItemLayout row.
     */
    class MyFansAdapter extends BaseAdapter {

        private List<UserFollow> mUserFans;
        private Context context;
        private boolean fromMe;

        public MyFansAdapter(Context context, List<UserFollow> mUserFans, boolean fromMe) {
            this.mUserFans = mUserFans;
            this.context = context;
            this.fromMe = fromMe;
        }

        public void addAll(List<UserFollow> userFans) {
            mUserFans.addAll(userFans);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mUserFans.size();
        }

        @Override
        public UserFollow getItem(int position) {
            return mUserFans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserFollow userFollow = getItem(position);
            final LevelItemLayout itemLayout;
            // The row view is its own tag, so a recycled view is cast back without a separate
            // holder.
            if (convertView == null) {
                itemLayout = new LevelItemLayout(context);
                convertView = itemLayout;
                convertView.setTag(itemLayout);
            } else {
                itemLayout = (LevelItemLayout) convertView.getTag();
            }
            itemLayout.setName(userFollow.getUserName());
            itemLayout.setDesc(userFollow.getSignature());
            itemLayout.setDisLevel(View.GONE);
            itemLayout.setAvatar(userFollow.getUserPhoto());
            itemLayout.setAvatarClick(userFollow.getUserId());
            itemLayout.setFollowText(userFollow.getIsFollow());
            // Rows on another user's list never show a follow control. On the viewer's own list,
            // the state and click handler are set again on every bind, so a recycled row acts on
            // the user now shown.
            if (!fromMe) {
                itemLayout.hideFollow();
            } else {
                itemLayout.setFollow(userFollow.getIsFollow());
                itemLayout.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFollow(itemLayout, userFollow.getUserId());
                    }
                });
            }
            return convertView;
        }
    }

}
