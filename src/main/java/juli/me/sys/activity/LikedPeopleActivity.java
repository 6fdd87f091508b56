/*
 * Lists the users who liked one topic, whose id arrives as an intent extra. It pages through the
 * server's list with a lastId cursor. initData fetches the first page and builds a LikedAdapter
 * over likedList, and pull-down refresh repeats it. Pulling up runs loadingData, which appends
 * later pages to that same list through the adapter while hasData is non-zero. Tapping a row opens
 * that user's profile page, and the inner adapter renders each entry as a LevelItemLayout.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import juli.me.sys.model.liked.Liked;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.LevelItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikedPeopleActivity extends ToolBarLoadingActivity {

    @BindView(R.id.lvActivityLikedPeople)
    ListView lvActivityLikedPeople;
    @BindView(R.id.tv_load_fail_text)
    TextView tvLoadFailText;
    @BindView(R.id.scActivityLikedPeople)
    RefreshLayout scActivityLikedPeople;

    /**
     * Extra key written by launch and read in onCreate.
     */
    private static final String TOPIC_ID = "topic_id";
    //底部加载更多View
    private View footerLayout;
    //底部View上的TextView
    private TextView textMore;
    private int hasData;
    private int lastId;
    //底部View上的ProgressBar
    private ProgressBar progressBar;
    private LikedAdapter mAdapter;
    /**
     * The list the current adapter wraps. Pages appended through the adapter also land here, and
     * onItemClick and getItem read rows from it.
     */
    private List<Liked> likedList;
    private int topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_people);
        // A start intent without the extra leaves topicId at -1, and that value is still sent in
        // every request.
        topicId = getIntent().getIntExtra(TOPIC_ID, -1);
        setToolbarTitle("赞过的人");
        // The footer and listeners are set up before the first fetch, so its callbacks find
        // textMore ready.
        initListView();
        initViews();
        initData();
    }


    @Override
    protected void setListener() {

    }

    private void initViews() {
        lvActivityLikedPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击底部提示栏时没有对应的用户
                if (likedList == null || position >= likedList.size()) {
                    return;
                }
                // Rows are matched to users by position in likedList, so the list and the adapter
                // must hold the same entries.
                PeopleCenterActivity.launch(mActivity, likedList.get(position).getUserId(), false);
            }
        });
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
        lvActivityLikedPeople.addFooterView(footerLayout);
        scActivityLikedPeople.setChildView(lvActivityLikedPeople);
        scActivityLikedPeople.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        //下拉刷新
        scActivityLikedPeople.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //上拉加载更多
        scActivityLikedPeople.setOnLoadListener(new RefreshLayout.OnLoadListener() {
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
        // A zero hasData flag from the last response ends paging: the footer shows the end-of-list
        // text and no request is made.
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
            scActivityLikedPeople.setLoading(false);
            return;
        }
        loadingStatus(true);
        // Requests the page after lastId for this topic. For example, a first page ending at
        // cursor 35 leads to reviewLikeList(topicId, 35).
        ApiService.getInstance().apiManager.reviewLikeList(topicId, lastId).map(new HttpResultFunc<Details<Liked>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Liked>>(new SubscriberOnNextListener<Details<Liked>>() {
                    @Override
                    public void onNext(Details<Liked> details) {
                        hasData = details.getHaveData();
                        lastId = details.getLastId();
                        // Fewer than 20 rows is read as the final page, e.g. 12 rows gives 12 < 20
                        // and the end text.
                        if (details.getList().size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // likedList is the adapter's list, so this appends to both.
                        mAdapter.addAll(details.getList());
                        loadingStatus(false);
                        scActivityLikedPeople.setLoading(false);
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Leaves lastId and hasData untouched, so a later pull-up retries the same
                        // cursor.
                        loadingStatus(false);
                        scActivityLikedPeople.setLoading(false);
                    }
                }, mActivity));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Cursor 0 restarts paging: the list, cursor and flag are all replaced by the first page.
        ApiService.getInstance().apiManager.reviewLikeList(topicId, 0).map(new HttpResultFunc<Details<Liked>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Liked>>(new SubscriberOnNextListener<Details<Liked>>() {
                    @Override
                    public void onNext(Details<Liked> details) {
                        scActivityLikedPeople.setRefreshing(false);
                        // Rebinding likedList here keeps it equal to the list the new adapter
                        // below is built from.
                        likedList = details.getList();
                        hasData = details.getHaveData();
                        lastId = details.getLastId();
                        // For an empty first page, no adapter is built and the empty-state image
                        // is shown.
                        if (likedList.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_like);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                            return;
                        }
                        if (likedList.size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // A new adapter on every refresh drops rows appended from earlier pages.
                        mAdapter = new LikedAdapter(mActivity, likedList);
                        lvActivityLikedPeople.setAdapter(mAdapter);
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // A first-page failure logs the message, shows a retry toast and switches
                        // the inherited views to the fail state. A later page failure only resets
                        // the footer.
                        L.v(e.getLocalizedMessage());
                        ToastUtils.show("请再试一次");
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_FAIL);
                    }
                }, true, mActivity));
    }

    public static void launch(Activity activity, int topicId) {
        // The topic id travels as an int extra under TOPIC_ID.
        activity.startActivity(new Intent(activity, LikedPeopleActivity.class).putExtra(TOPIC_ID, topicId));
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
     * Adapts a list of Liked entries to LevelItemLayout rows. Its size comes from its own list,
     * and addAll grows that list in place.
     */
    class LikedAdapter extends BaseAdapter {
        private List<Liked> likeds;
        private Context context;

        public LikedAdapter(Context context, List<Liked> likeds) {
            this.likeds = likeds;
            this.context = context;
        }

        @Override
        public int getCount() {
            return likeds.size();
        }

        @Override
        public Liked getItem(int position) {
            // Reads the activity's likedList rather than likeds; initData hands that same list to
            // the adapter, so both give the same row.
            return likedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LevelItemLayout itemLayout;
            Liked liked = getItem(position);
            // A new row view stores itself as its tag, so a recycled convertView is cast back from
            // the tag without another lookup.
            if (convertView == null) {
                itemLayout = new LevelItemLayout(context);
                convertView = itemLayout;
                convertView.setTag(itemLayout);
            } else {
                itemLayout = (LevelItemLayout) convertView.getTag();
            }
            itemLayout.setName(liked.getUserName());
            itemLayout.setDesc(liked.getUserSignature());
            // Follow and level parts are hidden, leaving name, signature and avatar for each row.
            itemLayout.setDisFollow(View.GONE);
            itemLayout.setDisLevel(View.GONE);
            // The viewpoint value feeds both the avatar call, as an int, and the border style on
            // the next lines.
            itemLayout.setAvatar(liked.getUserPhoto(), liked.getViewpoint().intValue());
            itemLayout.setAvatarClick(liked.getUserId());
            itemLayout.setAvatarBorder(liked.getViewpoint());
            return convertView;
        }


        /**
         * 追加数据并刷新列表
         * @param list 新加载的数据
         */
        public void addAll(List<Liked> list) {
            // Appends in place and notifies the list view to redraw. The activity's likedList sees
            // the new rows too, because it is the same list.
            likeds.addAll(list);
            notifyDataSetChanged();
        }
    }
}
