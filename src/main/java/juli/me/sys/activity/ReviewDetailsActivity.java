/*
 * Shows one review with its reply thread and lets the user reply with text, a recorded voice clip
 * or a figure from the emoji panel. onCreate reads the review id, floor and level from the intent;
 * initViews then starts two parallel requests, one for the review and one for the first page of
 * replies, and whichever finishes second builds the ReviewDetailsAdapter from both. Paging relies
 * on lastId and hasData from each reply page. targetUserName and replyId are shared by the list
 * click, the keyboard callbacks and every send path, and decide whether a reply goes to the review
 * or to one reply; each successful send clears them and reloads the first page.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.demievil.library.RefreshLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.DialogAdapter;
import juli.me.sys.adapter.ReviewDetailsAdapter;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.exception.ApiException;
import juli.me.sys.fragment.BaseFragment;
import juli.me.sys.fragment.EmojiIconGridFragment;
import juli.me.sys.helper.AudioHelper;
import juli.me.sys.helper.SoftKeyboardStateHelper;
import juli.me.sys.model.isfollow.Follow;
import juli.me.sys.model.replylist.DetailLists;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.review.Review;
import juli.me.sys.model.review.ReviewBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.FileUtils;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.CircleProgressView;
import juli.me.sys.widget.video.AudioPlayLayout;
import juli.me.sys.widget.video.AudioRecordLayout;
import juli.me.sys.widget.video.AuditionButton;
import juli.me.sys.widget.video.FluctuateView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onFragmentInteraction from the fragment listener interface receives a Uri and posts it as a
 * reply, using the same target and refresh steps as the text and voice paths.
 */
public class ReviewDetailsActivity extends ToolBarLoadingActivity implements BaseFragment.OnFragmentInteractionListener {

    /**
     * Intent extra keys shared by launch, launchForResult and onCreate; TOPIC carries the review
     * id, not a topic id.
     */
    private static final String TOPIC = "topic";
    private static final String FLOOR = "floor";
    private static final String LEVEL = "level";
    private static final String REVIEW_POSITION = "review_position";
    private static final String FROM_WHERE = "fromWhere";

    /**
     * Read from the intent and handed unchanged to every ReviewDetailsAdapter built here.
     */
    private int level;
    /**
     * Each reply page returns the next lastId; initData and refreshData pass 0, and
     * loadingMoreData passes the stored value to continue from there.
     */
    private int lastId;//用来做为上拉刷新的标志；
    /**
     * Replaced whenever the first page loads; later pages are appended through mAdapter.addDatas,
     * not through this field.
     */
    private List<Reply> replies;
    private List<Reply> topReplies;
    private int reviewId;
    private ReviewDetailsAdapter mAdapter;
    /**
     * Both stay -1 when the screen is started through launch, and finishForResult echoes them back
     * to the caller unchanged.
     */
    private int review_position;
    private int fromWhere;

    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    private int hasData;//0:没有更多数据了；1:有更多数据
    /**
     * Null until the review request succeeds; the topic fields below are copied from it in the
     * same callback and feed the share dialog.
     */
    private Review review;
    private String shareUrl;
    private int topicId;
    private String topicTitle;
    private String topicIntro;
    private String topicCoverImage;
    /**
     * Both start false and are set by checkFollow once the review has loaded; toFollow and
     * toBlacklist flip them only after the server confirms, and clickRightItem chooses its row
     * labels from them.
     */
    private boolean isFollow;
    private boolean isBlack;

    @BindView(R.id.lvActivityReview)
    ListView lvActivityReview;

    @BindView(R.id.swipeContainer)
    RefreshLayout swipeContainer;//刷新组件

    @BindView(R.id.checkAudio)
    CheckBox checkAudio;//语音
    @BindView(R.id.checkEmoji)
    CheckBox checkEmoji;//表情
    @BindView(R.id.etSend)
    EmojiconEditText etSend;//输入框
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.checkCollect)
    CheckBox checkCollect;//点赞取消点赞
    @BindView(R.id.shareRoot)
    LinearLayout shareRoot;
    @BindView(R.id.ivActivityContentShare)
    ImageView ivActivityContentShare;//分享

    @BindView(R.id.inputBox)
    RelativeLayout inputBox;//对输入框控制一系列操作
    @BindView(R.id.ivAudioRecordLayoutRecord)
    ImageView ivAudioRecordLayoutRecord;
    @BindView(R.id.ivAudioRecordLayoutPlay)
    AuditionButton ivAudioRecordLayoutPlay;

    @BindView(R.id.ivAudioRecordLayoutDelete)
    AuditionButton ivAudioRecordLayoutDelete;
    @BindView(R.id.tvAudioRecordLayoutHint)
    TextView tvAudioRecordLayoutHint;
    @BindView(R.id.tvhpAudioRecordLayoutVideoTime)
    TextView tvhpAudioRecordLayoutVideoTime;
    @BindView(R.id.fvAudioRecordLayout2)
    FluctuateView fvAudioRecordLayout2;
    @BindView(R.id.fvAudioRecordLayout1)
    FluctuateView fvAudioRecordLayout1;
    @BindView(R.id.tvAudioPlayLayout)
    TextView tvAudioPlayLayout;
    @BindView(R.id.cpvAudioPlayLayout)
    CircleProgressView cpvAudioPlayLayout;
    @BindView(R.id.ckAudioPlayLayoutPlay)
    CheckBox ckAudioPlayLayoutPlay;
    @BindView(R.id.vAudioPlayLayout)
    View vAudioPlayLayout;
    @BindView(R.id.btnAudioPlayLayoutCancel)
    Button btnAudioPlayLayoutCancel;
    @BindView(R.id.vbAudioPlayLayout)
    View vbAudioPlayLayout;
    @BindView(R.id.btnAudioPlayLayoutSend)
    Button btnAudioPlayLayoutSend;
    @BindView(R.id.rlAudioPlayLayout)
    RelativeLayout rlAudioPlayLayout;
    @BindView(R.id.rlAudioRecordLayoutSend)
    AudioPlayLayout rlAudioRecordLayoutSend;
    @BindView(R.id.audioLayout)
    AudioRecordLayout audioLayout;

    //表情部分
    @BindView(R.id.flActivityContentEmojis)
    FrameLayout flActivityContentEmojis;
    @BindView(R.id.llActivityContentEmojis)
    LinearLayout llActivityContentEmojis;
    @BindView(R.id.emojiLayout)
    RelativeLayout emojiLayout;
    @BindView(R.id.enterRoot)
    LinearLayout enterRoot;
    @BindView(R.id.rootView)
    KPSwitchRootRelativeLayout rootView;
    @BindView(R.id.panelRoot)
    KPSwitchPanelRelativeLayout panelRoot;//软键盘弹出控制

    /**
     * Owns recording, playback and the recorded file; the AudioRecordLayout callbacks forward to
     * it one for one.
     */
    private AudioHelper audioHelper;
    /**
     * One emoji tab and one EmojiIconGridFragment are created per entry, in list order, so tab
     * index i always shows fragment i.
     */
    List<File> emojis;
    private View[] mEmojiTabs;
    private FragmentManager fragmentManager;
    /**
     * Filled in initEnter in the same order as mEmojiTabs; showFragment indexes into it.
     */
    private List<EmojiIconGridFragment> emojiIconFragments = new ArrayList<>();

    /**
     * clearTarget always resets both fields together; an empty replyId is what each send path
     * passes when the reply goes to the review itself.
     */
    private String targetUserName = "";//目标回复人
    private String replyId = "";//对方回复的Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_details);
        // Missing extras default to -1; a floor of -1 selects the generic title, otherwise the
        // floor number is shown, for example 3 gives "3楼".
        int floor = getIntent().getIntExtra(FLOOR, -1);
        level = getIntent().getIntExtra(LEVEL, -1);
        review_position = getIntent ().getIntExtra (REVIEW_POSITION, -1);
        fromWhere = getIntent ().getIntExtra (FROM_WHERE, -1);
        if (floor == -1) {
            setToolbarTitle("评论详情");
        } else {
            setToolbarTitle(floor + "楼");
        }
        // initListView runs after the requests have started but before their main-thread callbacks
        // can run, so textMore and the footer exist by the time a reply page arrives.
        initViews();
        initEnter();
        initListView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the follow, blacklist and report dialog, and the event is still
        // passed on to the superclass.
        clickRightItem();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty; the listeners are set in initViews and initEnter instead.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Sets the default hint, reads the review id, starts loading, and wires the list click, the
     * like box and the keyboard-close listener.
     */
    private void initViews() {
        etSend.setHint("回复楼主...");
        Intent intent = getIntent();
        // reviewId has to be set before initData, because both requests and every later send use
        // it.
        reviewId = intent.getIntExtra(TOPIC, -1);

        initData();

        lvActivityReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 targets the review itself; positions 1 to replies.size() map to
                // replies.get(position - 1), so tapping position 3 picks replies.get(2). Larger
                // positions are ignored.
                if (position <= replies.size() ) {
                    if (position == 0) {
                        targetUserName = "";
                        replyId = "";
                    } else {
                        Reply targetReply = replies.get(position - 1);
                        targetUserName = targetReply.getUserName();
                        replyId = "" + targetReply.getReplyId();
                        etSend.setHint("回复 " + targetUserName + " :");
                    }
                    // Swaps the share row for the send button before the keyboard opens, so the
                    // input bar is in reply mode.
                    hideShare();
                    KeyboardUtil.showKeyboard(etSend);
                }
            }

        });

        // By the time onClick runs the checkbox has already toggled, so a checked state means the
        // user just liked the review.
        checkCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = ((CheckBox) v).isChecked();
                if (isCheck) {
                    toLikeIt();
                } else {
                    toUnLikeIt();
                }
            }
        });


        // Watches rootView for the soft keyboard closing; the open callback is not used.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mActivity, rootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // The emoji or voice panel closes the keyboard too; its reply keeps the target.
                if (!checkEmoji.isChecked() && !checkAudio.isChecked()) {
                    clearTarget();
                    showShare();
                }
            }
        });
    }


    /**
     * Adds the footer that shows either the end text or a progress bar, and routes the container's
     * load callback to loadingMoreData.
     */
    private void initListView() {

        // Inflated with no parent and then added as a list footer, so the footer takes up a list
        // position after the last adapter row.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvActivityReview.addFooterView(footerLayout);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        swipeContainer.setChildView(lvActivityReview);
        swipeContainer.setEnabled(false);
        swipeContainer.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadingMoreData();
            }
        });
    }

    //取消点赞
    private void toUnLikeIt() {
        // Only a toast confirms success; the checkbox keeps whatever state the user's tap gave it
        // either way.
        ApiService.getInstance().apiManager.undoReviewLike(reviewId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("取消点赞成功");
                    }
                }, mActivity));
    }

    /**
     * Mirror of toUnLikeIt with the like endpoint; the result only shows a toast.
     */
    private void toLikeIt() {
        ApiService.getInstance().apiManager.doReviewLike(reviewId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("点赞成功");
                    }
                }, mActivity));
    }

    /**
     * The two requests run in parallel and either may finish first; each success path builds the
     * adapter only if the other result is already stored, so it is built once both have arrived.
     */
    private void initData() {
        ApiService.getInstance().apiManager.reviewDetails(reviewId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<ReviewBean>() {
                    @Override
                    public void onNext(ReviewBean reviewBean) {
                        review = reviewBean.getReview();
                        // A review with no user id is handled as deleted by throwing an
                        // ApiException with code 400 and a message.
                        if (review.getUserId() == null) throw new ApiException(400, "该话题已经被删除");
                        shareUrl = review.getTopicShareUrl();
                        topicId = review.getTopicId();
                        topicTitle = review.getTopicName();
                        topicIntro = review.getTopicIntro();
                        topicCoverImage = review.getTopicCoverImage();
                        if (review.getIsLike() == 1) {
                            checkCollect.setChecked(true);
                        } else {
                            checkCollect.setChecked(false);
                        }

                        //判断是否关注
                        checkFollow();
                        // replies is non-null only when the reply request finished first; if it
                        // has not, the reply callback builds the adapter instead.
                        if (replies != null) {
                            mAdapter = new ReviewDetailsAdapter(mActivity, review, replies, topReplies, level);
                            lvActivityReview.setAdapter(mAdapter);
                            //成功
                            ViewUtils.changeViewState(null, loading, null, fail, LoadStateEnum.LOAD_SUCCESS);
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        // For an ApiException the shown text comes from its cause's message,
                        // otherwise from the throwable itself.
                        if (throwable instanceof ApiException) {
                            L.v(throwable.getCause().getMessage());
                            fail.setFailText(throwable.getCause().getMessage());
                        } else {
                            L.v(throwable.getLocalizedMessage());
                            fail.setFailText(throwable.getLocalizedMessage());
                        }
                        //加载失败
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_FAIL);
                        // 设置刷新结束
                        swipeContainer.setLoading(false);
                        loadingStatus(false);
                    }
                }, true, mActivity));

        // Fetches the first reply page, with 0 as the starting cursor.
        ApiService.getInstance().apiManager.reviewReplyList(reviewId, 0)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<DetailLists<Reply>>() {
                    @Override
                    public void onNext(DetailLists<Reply> replyBean) {
                        //成功
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        // Both lists and both paging values are stored before the review check
                        // below, so the review callback can use them if it finishes later.
                        replies = replyBean.getList();
                        topReplies = replyBean.getTopList();
                        lastId = replyBean.getLastId();
                        hasData = replyBean.getHaveData();
                        // A first page with fewer than 20 replies sets the end text at once,
                        // without waiting for a load-more attempt.
                        if (replyBean.getList().size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // The same deleted-review check runs here because this callback may be the
                        // one that builds the adapter.
                        if (review != null) {
                            if (review.getUserId() == null) throw new ApiException(400, "该话题已经被删除");
                            mAdapter = new ReviewDetailsAdapter(mActivity, review, replies, topReplies, level);
                            lvActivityReview.setAdapter(mAdapter);
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ApiException) {
                            L.v(throwable.getCause().getMessage());
                            fail.setFailText(throwable.getCause().getMessage());
                        } else {
                            L.v(throwable.getLocalizedMessage());
                            fail.setFailText(throwable.getLocalizedMessage());
                        }
                        //加载失败
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_FAIL);
                    }
                }, true, mActivity));
    }

    /**
     * Called only from the review callback, after review is set, because it queries by the
     * author's user id.
     */
    private void checkFollow() {
        ApiService.getInstance().apiManager.checkIsFollow(review.getUserId())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<Follow>() {
                    @Override
                    public void onNext(Follow follow) {
                        // Only a value of 1 counts as true for either flag; any other value counts
                        // as false.
                        if (follow.getIsFollow() == 1) {
                            isFollow = true;
                        } else {
                            isFollow = false;
                        }
                        if (follow.getIsBlack() == 1) {
                            isBlack = true;
                        } else {
                            isBlack = false;
                        }
                    }
                }, mActivity));
    }


    /**
     * Reloads the first reply page and replaces the adapter, so pages appended earlier by
     * loadingMoreData are dropped and lastId starts over.
     */
    private void refreshData() {
        ApiService.getInstance().apiManager.reviewReplyList(reviewId, 0)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<DetailLists<Reply>>() {
                    @Override
                    public void onNext(DetailLists<Reply> replyBean) {
                        loadingStatus(false);
                        hasData = replyBean.getHaveData();
                        lastId = replyBean.getLastId();
                        replies = replyBean.getList();
                        topReplies = replyBean.getTopList();
                        // Same end-text rule as in initData: under 20 replies on the first page
                        // means there is nothing more to load.
                        if (replyBean.getList().size() < 20) {
                            textMore.setText("———————我是有底线的———————");
                        }
                        // Builds a new adapter instead of updating the old one, so the list shows
                        // exactly the fresh first page.
                        mAdapter = new ReviewDetailsAdapter(mActivity, review, replies, topReplies, level);
                        lvActivityReview.setAdapter(mAdapter);
                        // 设置刷新结束
                        swipeContainer.setLoading(false);
                        loadingStatus(false);
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(throwable instanceof ApiException ? throwable.getCause().getMessage() : throwable.getLocalizedMessage());
                        L.v(throwable.getLocalizedMessage());
                        // 设置刷新结束
                        swipeContainer.setLoading(false);
                        loadingStatus(false);
                    }
                }, true, mActivity));
    }

    /**
     * hasData is 0 only when the last page reported no more replies; in that case no request is
     * made and the footer shows the end text.
     */
    private void loadingMoreData() {
        //判断是否有数据
        if (hasData == 0) {
            //没有数据
            swipeContainer.setLoading(false);
            textMore.setText("———————我是有底线的———————");
            loadingStatus(false);
        } else {
            //有数据
            loadingStatus(true);
            // Continues from the stored lastId; the response replaces both lastId and hasData for
            // the next call.
            ApiService.getInstance().apiManager.reviewReplyList(reviewId, lastId)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener<DetailLists<Reply>>() {
                        @Override
                        public void onNext(DetailLists<Reply> replyBean) {
                            loadingStatus(false);
                            hasData = replyBean.getHaveData();
                            lastId = replyBean.getLastId();
                            // Taken before appending: with 20 adapter rows jumpSize is 19, so
                            // after the new replies are added the list stays at the last old row
                            // instead of jumping.
                            int jumpSize = mAdapter.getCount() - 1;
                            mAdapter.addDatas(replyBean.getList());
                            lvActivityReview.setSelection(jumpSize);
                            // 设置刷新结束
                            swipeContainer.setLoading(false);
                            loadingStatus(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show(throwable.getLocalizedMessage());
                            L.v(throwable.getLocalizedMessage());
                            // 设置刷新结束
                            swipeContainer.setLoading(false);
                            loadingStatus(false);
                        }
                    }, true, mActivity));
        }
    }

    /**
     * Builds the voice and emoji panels and wires the input bar, the two panel checkboxes and the
     * list touch handling to the kpswitch panel.
     */
    private void initEnter() {
        // Lists the folders under the application's figure path; each folder becomes one emoji tab
        // below.
        emojis = FileUtils.getFolderList(BaseApplication.FILE_FIGURE_URL);
        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        audioHelper = new AudioHelper();
        //音频录制与播放
        audioLayout.setOnRecordStatusListener(new AudioRecordLayout.onRecordStatusListener() {

            // Updated by onRecordTime and sent with the clip in send2Server, so it holds the
            // length of the latest recording.
            String time = "";

            @Override
            public void onRecordStart() {
                Log.v("test", "录制开始");
                audioHelper.onRecordStart();
            }

            @Override
            public void onRecordComplete() {
                Log.v("test", "录制完成");
                audioHelper.onRecordComplete();
            }

            @Override
            public void onStop() {
                Log.v("test", "播放暂停");
                audioHelper.onStop();
            }


            @Override
            public void onRecordCancel() {
                Log.v("test", "录制取消");
                audioHelper.onRecordCancel();
            }

            @Override
            public void onPlay(AudioRecordLayout.PlayCallback playCallback) {
                Log.v("test", "播放开始");
                audioHelper.onPlay(playCallback);
            }

            @Override
            public void send2Server() {
                // Sends the recorded clip as a reply to the current target, then clears the target
                // and reloads the first page on success.
                Log.v("test", "发送到服务器" + time);
                //回复专用
                File file = audioHelper.onSend2Server();
                // A null file from audioHelper means nothing is uploaded and no message is shown.
                if (file != null) {
                    // reviewId is sent as text, and replyId is empty when the reply goes to the
                    // review itself.
                    ApiService.getInstance().doReviewReplyAudio(file, replyId, reviewId + "", time, new JuliSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("语音发送成功");
                            clearTarget();
                            refreshData();
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show("语音发送失败");
                            L.v(throwable.getLocalizedMessage());
                        }
                    }, true, mActivity, "发送中..."));
                }
            }

            @Override
            public void onRecordTime(int recordTime) {
                time = recordTime + "";
                L.v(time);
            }
        });
        lvActivityReview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Runs on every touch of the list.
        lvActivityReview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A hidden share row means the input bar is in reply mode; touching the list then
                // closes the panels and keyboard and resets the reply target.
                if (shareRoot.getVisibility() == View.GONE) {
                    hideAll();
                    clearTarget();
                }
                // Returns false so the list still receives the touch for scrolling and item
                // clicks.
                return false;
            }
        });

        /***
         * 针对输入框和表情布局、语音布局的点击操作；
         */
        KeyboardUtil.attach(this, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {

            // Empty; the panel state is driven by the checkbox handlers and switchPanelAndKeyboard
            // instead.
            @Override
            public void onKeyboardShowing(boolean isShowing) {

            }
        });
        // Links the panel to etSend so focusing the input can bring the keyboard back over the
        // panel.
        KPSwitchConflictUtil.attach(panelRoot, etSend);
        // Checking voice calls showVoice, which also unchecks emoji; unchecking voice leaves both
        // boxes unchecked, so switchPanelAndKeyboard returns false and the keyboard comes back.
        checkAudio.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            showVoice();
                        }

                        // The checkbox states are read after showVoice has run, so they reflect
                        // the mutual exclusion it applies.
                        boolean switchToPanel = switchPanelAndKeyboard(panelRoot, etSend, checkEmoji.isChecked(), checkAudio.isChecked());

                        // Focus follows the result: the panel takes over when shown, and etSend
                        // regains focus when the keyboard returns.
                        if (switchToPanel) {
                            etSend.clearFocus();
                        } else {
                            etSend.requestFocus();
                        }
                    }
                });
        checkEmoji.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            showExpression();
                        }
                        boolean switchToPanel = switchPanelAndKeyboard(panelRoot, etSend, checkEmoji.isChecked(), checkAudio.isChecked());

                        if (switchToPanel) {
                            etSend.clearFocus();
                        } else {
                            etSend.requestFocus();
                        }
                    }
                });
        // Tapping the input switches from a panel back to text entry.
        etSend.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_UP, once per tap, and unchecks both panel boxes so a
                        // later keyboard close is not taken as a panel switch.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            hideEmojiAndVoice();
                        }
                        // Returns false so the edit text still handles the touch and opens the
                        // keyboard.
                        return false;
                    }
                });

        // Sets the same like and unlike handler again, which replaces the listener set in
        // initViews.
        checkCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = ((CheckBox) v).isChecked();
                if (isCheck) {
                    toLikeIt();
                } else {
                    toUnLikeIt();
                }
            }
        });
        //如果存在文件，则动态添加表情
        if (emojis.size() != 0) {
            // One tab view is kept per folder, in the same order as emojiIconFragments.
            mEmojiTabs = new View[emojis.size()];
            for (int i = 0; i < emojis.size(); i++) {
                ImageButton emojiItem = new ImageButton(mActivity);
                emojiItem.setScaleType(ImageView.ScaleType.CENTER);
                // Every tab uses the same drawable selector; tabs differ only by the index their
                // click listener captures.
                emojiItem.setImageDrawable(getResources().getDrawable(R.drawable.selector_emoji));
                emojiItem.setBackgroundResource(0);
                final int tempPosition = i;
                emojiItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragment(tempPosition);

                    }
                });
                // Each tab is a square 50 dp wide, converted to pixels for the current screen.
                int itemWidth = ScreenUtils.dp2px(mActivity, 50);
                LinearLayout.LayoutParams emojiParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                emojiItem.setLayoutParams(emojiParams);
                llActivityContentEmojis.addView(emojiItem);
                //分隔线
                View viewLine = new View(mActivity);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorLineGrey));
                // Separators are 1 pixel wide and fill the row's height.
                LinearLayout.LayoutParams view_line_params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                viewLine.setLayoutParams(view_line_params);
                // No separator follows the last tab, so 3 folders give tab, line, tab, line, tab.
                if (i != emojis.size() - 1) {
                    llActivityContentEmojis.addView(viewLine);
                }
                mEmojiTabs[i] = emojiItem;

                // Each fragment gets the absolute path of its folder.
                emojiIconFragments.add(EmojiIconGridFragment.newInstance(emojis.get(i).getAbsolutePath()));
            }
            //默认添加
            addFragment();
        }
    }

    /**
     * Hides every fragment and shows the one at index inside a single transaction, so only one
     * grid is visible after the commit.
     */
    public void showFragment(int index) {
        //利用FragmentTransaction添加
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //替换fragment,先隐藏其他的虚拟控件
        hideFragment(ft);
        ft.show(emojiIconFragments.get(index));

        ft.commit();
    }


    /**
     * Only queues hide operations on ft; nothing changes until the caller commits.
     */
    public void hideFragment(FragmentTransaction ft) {

        for (EmojiIconGridFragment fragment : emojiIconFragments) {
            if (fragment != null) {

                ft.hide(fragment);

            }

        }
    }

    /**
     * Adds each fragment to the emoji container in its own transaction; all of them remain visible
     * until showFragment first hides the others.
     */
    public void addFragment() {

        for (EmojiIconGridFragment fragment : emojiIconFragments) {
            if (fragment != null) {

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.flActivityContentEmojis, fragment);
                ft.commit();
            }

        }
    }

    /**
     * Unchecks both panel boxes, hides the panel and keyboard, and brings the share row back.
     */
    private void hideAll() {
        checkAudio.setChecked(false);
        checkEmoji.setChecked(false);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);

        showShare();
    }

    /**
     * Unchecks both boxes but keeps the input bar in reply mode with the send button showing.
     */
    private void hideEmojiAndVoice() {
        checkAudio.setChecked(false);
        checkEmoji.setChecked(false);

        hideShare();
    }

    /**
     * INVISIBLE hides the emoji layout but keeps its space in the panel.
     */
    private void closeExpression() {
        checkEmoji.setChecked(false);
        emojiLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Opening the emoji layout always closes the voice layout, so at most one panel box is checked
     * at a time.
     */
    private void showExpression() {
        checkEmoji.setChecked(true);
        emojiLayout.setVisibility(View.VISIBLE);
        closeVoice();
        hideShare();
    }

    /**
     * INVISIBLE hides the voice layout but keeps its space in the panel.
     */
    private void closeVoice() {

        checkAudio.setChecked(false);
        audioLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Mirror of showExpression: showing voice closes the emoji layout and hides the share row.
     */
    private void showVoice() {
        audioLayout.setVisibility(View.VISIBLE);
        checkAudio.setChecked(true);
        closeExpression();
        hideShare();
    }

    /**
     * The share row and the send button are always toggled together, so exactly one of them is
     * shown.
     */
    private void hideShare() {
        shareRoot.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }

    private void showShare() {
        shareRoot.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.GONE);
    }

    /**
     * While the panel is visible the first back press only collapses it; the next press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (panelRoot.getVisibility() == View.VISIBLE) {
            hideAll();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the superclass teardown; it is null when no load ever
        // built it.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Starts the screen without a result, so REVIEW_POSITION and FROM_WHERE are absent and read as
     * -1.
     */
    public static void launch(Activity activity, int reviewId, int floor, int level) {
        Intent intent = new Intent(activity, ReviewDetailsActivity.class);
        intent.putExtra(TOPIC, reviewId);
        intent.putExtra(FLOOR, floor);
        intent.putExtra(LEVEL, level);
        activity.startActivity(intent);
    }

    /**
     * Stores position and fromWhere so finishForResult can hand them back under requestId.
     */
    public static void launchForResult(Activity activity,int reviewId, int position, int floor, int level,int fromWhere, int requestId) {
        Intent intent = new Intent(activity, ReviewDetailsActivity.class);
        intent.putExtra(TOPIC, reviewId);
        intent.putExtra(FLOOR, floor);
        intent.putExtra(LEVEL, level);
        intent.putExtra(FROM_WHERE,fromWhere);
        intent.putExtra(REVIEW_POSITION, position);
        activity.startActivityForResult(intent, requestId);
    }

    public void finishForResult(){
        // Returns the values under the keys "position" and "formWhere", not under the intent keys
        // used to receive them, so callers must read those exact keys.
        setResult(RESULT_OK, new Intent ().putExtra("position", review_position).putExtra("formWhere",fromWhere));
        finish();
    }

    /**
     * Posts the received Uri's text as a reply to the current target, then reloads the first page
     * and clears the target.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        final String uriStr = uri.toString();
        if (uriStr != null) {
            // Uses the same endpoint as clickSend, with "2" in place of the "0" that clickSend
            // passes.
            ApiService.getInstance().apiManager.doReviewReply(replyId, reviewId, "2", uriStr)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            refreshData();
                            clearTarget();
                            ToastUtils.show("发送成功");
                        }
                    }, mActivity, "发送中..."));
        }
    }

    @OnClick(R.id.btnSend)
    void clickSend(View v) {
        // An empty input sends nothing; the text is cleared through clearTarget only after the
        // server accepts the reply.
        String sendContent = etSend.getText().toString();

        if (!TextUtils.isEmpty(sendContent)) {
            ApiService.getInstance().apiManager.doReviewReply(replyId, reviewId, "0", sendContent)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // Reloads the first page so the new reply appears, then resets the
                            // target, hint and input text.
                            refreshData();
                            clearTarget();
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show("发送失败,请重试");
                            L.v(throwable.getLocalizedMessage());
                        }
                    }, true, mActivity, "发送中..."));
        }
    }

    /**
     * Builds a four-row dialog whose first two labels depend on the current follow and blacklist
     * flags.
     */
    private void clickRightItem() {
        String followText;
        if (isFollow) {
            followText = "取消关注";
        } else {
            followText = "关注";
        }
        String blackText;
        if (isBlack) {
            blackText = "取消拉黑";
        } else {
            blackText = "拉黑";
        }

        // The row order must match the switch below: 0 follow, 1 blacklist, 2 report, 3 cancel.
        DialogAdapter adapter = new DialogAdapter(mActivity, Arrays.asList(followText, blackText, "举报", "取消"));
        DialogPlus dialog = DialogPlus.newDialog(this).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                switch (position) {
                    case 0:
                        toFollow();
                        dialog.dismiss();
                        break;
                    case 1:
                        toBlacklist();
                        dialog.dismiss();
                        break;
                    case 2:
                        toReport();
                        dialog.dismiss();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        }).setExpanded(false).create();
        dialog.show();
    }

    private void toReport() {
        // The rows act on the review's author, unknown until the review has loaded.
        if (review == null) return;
        // Reads a stored report URL, with "" as the default, and adds the author's user id to it
        // before opening it in a WebActivity.
        String url = (String) SPUtils.get("report_user", "");
        url = GlobalUtils.spliceReportUrl(url,review.getUserId() + "");
        WebActivity.launch(mActivity, url);
    }

    /**
     * Switches the footer between the text and the progress bar; exactly one of them is visible.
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
     * Chooses add or remove from the current isBlack flag and updates it only when the request
     * succeeds.
     */
    private void toBlacklist() {
        if (review == null) return;
        if (isBlack) {
            ApiService.getInstance().apiManager.removeBlackList(review.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("取消拉黑成功");
                            isBlack = false;
                        }
                    }, mActivity, "取消中..."));
        } else {
            ApiService.getInstance().apiManager.insertBlackList(review.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("拉黑成功");
                            isBlack = true;
                        }
                    }, mActivity, "拉黑中..."));
        }
    }

    /**
     * Same toggle pattern as toBlacklist, applied to following the author.
     */
    private void toFollow() {
        if (review == null) return;
        if (isFollow) {
            ApiService.getInstance().apiManager.unFollow(review.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("取消关注成功");
                            isFollow = false;
                        }
                    }, mActivity, "取消中..."));
        } else {
            ApiService.getInstance().apiManager.follow(review.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("关注成功");
                            isFollow = true;
                        }
                    }, mActivity, "关注中..."));
        }
    }

    /**
     * Resets the reply target to the review itself and empties the input; every successful send
     * and the keyboard-close path call it.
     */
    private void clearTarget() {
        targetUserName = "";
        replyId = "";
        etSend.setText("");
        etSend.setHint("回复楼主...");
    }

    /**
     * Opens a four-column grid of share targets that use the topic data copied in initData.
     */
    @OnClick(R.id.ivActivityContentShare)
    void clickShare(View v) {
        DialogAdapter adapter = new DialogAdapter(mActivity, DialogAdapter.TYPE_SHARE);
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new GridHolder(4)).setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        L.v(shareUrl);
                        // Positions 0 to 3 pick the four share targets; any other position does
                        // nothing.
                        switch (position) {
                            case 0:
                                shareTo(shareUrl, topicId, topicTitle, topicIntro, topicCoverImage, SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 1:
                                shareTo(shareUrl, topicId, topicTitle, topicIntro, topicCoverImage, SHARE_MEDIA.WEIXIN);
                                break;
                            case 2:
                                shareTo(shareUrl, topicId, topicTitle, topicIntro, topicCoverImage, SHARE_MEDIA.QQ);
                                break;
                            case 3:
                                shareTo(shareUrl, topicId, topicTitle, topicIntro, topicCoverImage, SHARE_MEDIA.SINA);
                                break;
                        }

                    }
                }).setExpanded(false).create();
        dialog.show();
    }

    /**
     * Passes the activity result to UMShareAPI so a share started from this screen can complete
     * its callback.
     */
    @Override
    public void shareInit(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The panel stays open while the voice or the figure choice is checked, and the keyboard
     * comes back when neither is; kpswitch's own switch only toggles. True when the panel shows.
     */
    private static boolean switchPanelAndKeyboard(View panel, View focusView, boolean emoji, boolean audio) {
        if (emoji || audio) {
            KPSwitchConflictUtil.showPanel(panel);
            return true;
        }
        KPSwitchConflictUtil.showKeyboard(panel, focusView);
        return false;
    }
}
