/*
 * Shows a paged list of the users followed by the user whose id arrives in the intent, with
 * pull-to-refresh and load-more at the bottom. onCreate reads the intent and wires the list and
 * footer, then initData fetches the first page and builds the adapter around the lists field.
 * loadingData appends later pages to that same list, using the lastId and hasData values each
 * response leaves behind. When opened with FROM_ME, each row shows a follow button whose taps go
 * through toFollow, which changes the button and the row's model only after the server answers.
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
import android.widget.AdapterView;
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

public class FollowPeopleActivity extends ToolBarLoadingActivity {

    private static final String FROM = "from";
    private static final String TARGET_ID = "target_id";

    /**
     * Values for the from extra: only FROM_ME turns on follow buttons, and any other value,
     * including FROM_OTHER or null, hides them.
     */
    public static final String FROM_ME = "from_me";
    public static final String FROM_OTHER = "from_other";
    /**
     * Rows loaded so far; replaced on each first-page load and shared by reference with mAdapter.
     */
    private List<UserFollow> lists;
    @BindView(R.id.lvActivityLikedPeople)
    ListView lvActivityLikedPeople;
    @BindView(R.id.scActivityLikedPeople)
    RefreshLayout scActivityLikedPeople;

    /**
     * Paging cursor from the latest response, sent as the third argument of the next fellowList
     * call; initData sends 0 instead.
     */
    private int lastId;
    /**
     * Whether the last response reported more pages; 0 makes loadingData stop without a request.
     */
    private int hasData;
    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    private FollowPeopleAdapter mAdapter;
    private String from;
    /**
     * Decided once here and handed to each new adapter.
     */
    private boolean fromMe;
    private int targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_people);

        setToolbarTitle("关注的人");
        from = getIntent().getStringExtra(FROM);
        if (TextUtils.equals(from, FROM_ME)) {
            fromMe = true;
        } else {
            fromMe = false;
        }
        // Falls back to -1 when the launcher passed no id, and that value is still sent to the
        // server as is.
        targetId = getIntent().getIntExtra(TARGET_ID, -1);
        // Order matters: the footer views must exist before initData, whose callback writes to
        // textMore and the list.
        initViews();
        initListView();
        initData();
    }

    private void initViews() {


        lvActivityLikedPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works for loaded rows because the adapter shares the lists instance, so
                // rows added by paging are in lists as well. The footer row opens nothing.
                if (position < lists.size()) {
                    PeopleCenterActivity.launch(mActivity, lists.get(position).getUserId(), false);
                }
            }
        });
    }

    private void initListView() {
        // 底部加载更多
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Added before any adapter is set, which older Android versions require for footer views.
        lvActivityLikedPeople.addFooterView(footerLayout);
        scActivityLikedPeople.setChildView(lvActivityLikedPeople);
        // 设置颜色
        scActivityLikedPeople.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
        scActivityLikedPeople.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page one and replaces lists and the adapter rather than
                // appending.
                initData();
            }
        });
        scActivityLikedPeople.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more only runs while the footer is showing.
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });

    }

    @Override
    protected void setListener() {

    }

    private void initData() {
        // First page uses cursor 0; on success lists, lastId and hasData are all replaced, so a
        // refresh drops earlier pages.
        ApiService.getInstance().apiManager.fellowList(1,targetId,0).map(
                new HttpResultFunc<Details<UserFollow>>()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<UserFollow>>() {
            @Override
            public void onNext(Details<UserFollow> details) {
                lists = details.getList();
                lastId = details.getLastId();
                hasData = details.getHaveData();
                scActivityLikedPeople.setRefreshing(false);
                // An empty first page shows the empty-state image instead of the list.
                if ( lists.size() == 0){

                    empty.setEmptySrc(R.drawable.empty_follow);
                    ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                }else {
                    // A page shorter than 20 rows is taken as the last one, so the end text
                    // replaces the load-more text: 12 rows set it at once, while exactly 20 leave
                    // it for a later page.
                    if (lists.size() < 20) {
                        textMore.setText("———————我是有底线的———————");
                    }
                    // The adapter holds lists itself rather than a copy, which is what lets
                    // loadingData append through it.
                    mAdapter = new FollowPeopleAdapter(mActivity, lists, fromMe);
                    lvActivityLikedPeople.setAdapter(mAdapter);
                    ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);

                }
                // Shows the footer text and hides the spinner whichever branch ran.
                loadingStatus(false);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_FAIL);
            }
        }, mActivity));
    }

    private void loadingData() {
        // A hasData of 0 from the last response clears the load indicator and shows the end text
        // without calling the server.
        if (hasData == 0 ) {
            scActivityLikedPeople.setLoading(false);
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
        } else {
            loadingStatus(true);
            // Sends lastId as the cursor; the response then replaces lastId and hasData for the
            // next call.
            ApiService.getInstance().apiManager.fellowList(1,targetId,lastId).map(
                    new HttpResultFunc<Details<UserFollow>>()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<UserFollow>>() {
                        @Override
                        public void onNext(Details<UserFollow> details) {

                            lastId = details.getLastId();
                            hasData = details.getHaveData();
                            // Same 20-row rule as the first page.
                            if (details.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // 适配器与 lists 共用同一个列表，只需添加一次
                            mAdapter.addAll(details.getList());
                            scActivityLikedPeople.setLoading(false);
                            loadingStatus(false);

                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            // On failure only the indicators are cleared; lastId and hasData stay,
                            // so the next scroll to the bottom asks for the same page again.
                            scActivityLikedPeople.setLoading(false);
                            loadingStatus(false);
                        }
                    }, mActivity));
        }
    }

    /**
     * Renders UserFollow rows as LevelItemLayout views, reading straight from the list it was
     * given.
     */
    class FollowPeopleAdapter extends BaseAdapter {

        private Context context;
        private List<UserFollow> mUserFollows;
        private boolean fromMe;

        public FollowPeopleAdapter(Context context, List<UserFollow> userFollows, boolean fromMe) {
            mUserFollows = userFollows;
            this.context = context;
            this.fromMe = fromMe;
        }

        public void addAll(List<UserFollow> userFollows) {
            mUserFollows.addAll(userFollows);
            // Redraws so the appended rows appear below the existing ones.
            notifyDataSetChanged();


        }


        @Override
        public int getCount() {
            return mUserFollows.size();
        }

        @Override
        public UserFollow getItem(int position) {
            return mUserFollows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserFollow userFollow = getItem(position);
            LevelItemLayout itemLayout;
            // A new row creates a LevelItemLayout and stores it as its own tag; a recycled row
            // reads it back, so every field below is reset on each bind.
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
            // Only the FROM_ME list gets follow buttons; other lists hide them.
            if (!fromMe) {
                itemLayout.hideFollow();
            }else {
                itemLayout.setFollow(userFollow.getIsFollow());
                final LevelItemLayout layout = itemLayout;
                // The listener is replaced on every bind, so a recycled row acts on the item it
                // now shows, not the one it was first built for.
                itemLayout.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFollow(layout, userFollow);
                    }
                });

            }
            return convertView;
        }
    }

    /**
     * from should be FROM_ME or FROM_OTHER; targetUserId is the user whose follow list is fetched.
     */
    public static void launch(Activity activity, int targetUserId, String from) {
        activity.startActivity(new Intent(activity, FollowPeopleActivity.class)
                .putExtra(FROM, from)
                .putExtra(TARGET_ID, targetUserId));
    }

    /**
     * 关注或取消关注
     */
    private void toFollow(final LevelItemLayout layout, final UserFollow userFollow) {
        // The current button state picks the call. The button and the item flip only after the
        // server succeeds, so a failed request leaves them unchanged.
        if (layout.getFollow()) {
            ApiService.getInstance().apiManager.unFollow(userFollow.getUserId()).map(new HttpResultFunc<Object>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("取消关注成功");
                            layout.setFollow(false);
                            // The model is updated as well because getView reads getIsFollow on
                            // each bind; without it a row scrolled away and back would show the
                            // old state.
                            userFollow.setIsFollow("0");
                        }
                    }, mActivity, "取消中..."));
        } else {
            ApiService.getInstance().apiManager.follow(userFollow.getUserId()).map(new HttpResultFunc<Object>()).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("关注成功");
                            layout.setFollow(true);
                            // Same model update for the follow case, so rebinding keeps the
                            // followed state.
                            userFollow.setIsFollow("1");
                        }
                    }, mActivity, "关注中..."));
        }
    }

    /**
     * The footer shows either the text or the spinner, never both: true shows the spinner, false
     * shows the text.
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
