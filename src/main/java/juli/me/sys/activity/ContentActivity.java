/*
 * Shows a topic's page in a web view, its support and against counts, and its reviews split by
 * view point. From this screen the user can post text, figure or voice reviews, collect the topic,
 * and share it. Each server call runs through ApiService on the io scheduler and delivers its
 * result on the main thread. initData loads the topic once, and loadReviews chains a hot-list
 * request with a newest-list request before building a fresh ContentAdapter, which loadCallback
 * then pages through using lastId, hasData and isLoadingMore. viewPoint is shared between the
 * radio group and the list loaders, and late replies are checked against it. The input bar moves
 * between the keyboard, a voice panel and a figure panel, and it swaps the share row with the send
 * button.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.adapter.ContentAdapter;
import juli.me.sys.adapter.DialogAdapter;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.fragment.BaseFragment;
import juli.me.sys.fragment.EmojiIconGridFragment;
import juli.me.sys.helper.AudioHelper;
import juli.me.sys.helper.JsInteraction;
import juli.me.sys.model.Details;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.model.topicInfo.TopicInfo;
import juli.me.sys.model.topicInfo.TopicInfoBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.FileUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.HorizontalProgressContrast;
import juli.me.sys.widget.TopWebView;
import juli.me.sys.widget.video.AudioRecordLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题详情：详情页、支持/反对人数、按观点分开的评论列表（热门在前），
 * 发表文字、语音、表情评论，收藏与分享。
 */
public class ContentActivity extends ToolBarActivity implements BaseFragment.OnFragmentInteractionListener {

    /**
     * Both keys are written by launch and read in onCreate.
     */
    private static final String PARAM_TOPIC_ID = "topic_id";
    private static final String PARAM_FROM = "from";
    /**
     * Request code of ReviewDetailsActivity; its result (a deleted review) comes back through
     * shareInit, since BaseShareActivity forwards every RESULT_OK there.
     */
    private static final int REQUEST_REVIEW_DETAILS = 0x101;
    /**
     * 观点：1 支持，0 反对（与投票时的 isPositive 相同），也是评论列表的 listType
     */
    private static final int VIEW_POINT_SUPPORT = 1;
    private static final int VIEW_POINT_AGAINST = 0;
    /**
     * orderType of the review list: 1 hot, 0 newest
     */
    private static final int ORDER_HOT = 1;
    private static final int ORDER_NEW = 0;
    /**
     * At most this many hot reviews are kept from the hot list's first page.
     */
    private static final int HOT_SHOW_SIZE = 3;

    @BindView(R.id.wvActivityContent)
    TopWebView wvActivityContent;
    @BindView(R.id.hpcActivityContent)
    HorizontalProgressContrast hpcActivityContent;
    @BindView(R.id.rgActivityContent)
    RadioGroup rgActivityContent;
    @BindView(R.id.rvActivityContent)
    RecyclerView rvActivityContent;

    @BindView(R.id.checkAudio)
    CheckBox checkAudio;//语音
    @BindView(R.id.checkEmoji)
    CheckBox checkEmoji;//表情
    @BindView(R.id.etSend)
    EmojiconEditText etSend;//输入框
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.checkCollect)
    CheckBox checkCollect;//收藏
    @BindView(R.id.shareRoot)
    LinearLayout shareRoot;
    @BindView(R.id.audioLayout)
    AudioRecordLayout audioLayout;
    @BindView(R.id.emojiLayout)
    RelativeLayout emojiLayout;
    @BindView(R.id.llActivityContentEmojis)
    LinearLayout llActivityContentEmojis;
    @BindView(R.id.panelRoot)
    KPSwitchPanelRelativeLayout panelRoot;//软键盘弹出控制

    /**
     * Holds -1 when the intent carries no topic id.
     */
    private int topicId;
    /**
     * topicInfo stays null until the details reply arrives, and clickShare does nothing until
     * then.
     */
    private TopicInfo topicInfo;
    private int viewPoint = VIEW_POINT_SUPPORT;
    private ContentAdapter mAdapter;
    /**
     * lastId is the paging cursor taken from the latest page and passed with the next request.
     */
    private int lastId;
    /**
     * A value of 0 means the server reported no further pages, and the footer then shows the end
     * text.
     */
    private int hasData;
    /**
     * isLoadingMore is true while a next-page request is in flight, so a footer bound again during
     * that time starts no second request.
     */
    private boolean isLoadingMore;

    private AudioHelper audioHelper;
    private FragmentManager fragmentManager;
    private List<EmojiIconGridFragment> emojiIconFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        topicId = getIntent().getIntExtra(PARAM_TOPIC_ID, -1);
        // Any value other than "today", including a missing extra, gives the past-topics title.
        setToolbarTitle(TextUtils.equals(getIntent().getStringExtra(PARAM_FROM), "today") ? "今日话题" : "往期话题");
        initViews();
        initEnter();
        initData();
    }

    @Override
    protected void setListener() {

    }

    private void initViews() {
        // Exposes a JsInteraction to the page's scripts under the name "android".
        wvActivityContent.addJavascriptInterface(new JsInteraction(mActivity), "android");
        rvActivityContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rgActivityContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the against button selects 0. Any other checked id, including -1 when the
                // group is cleared, selects support.
                viewPoint = checkedId == R.id.rbActivityContentAgainst ? VIEW_POINT_AGAINST : VIEW_POINT_SUPPORT;
                loadReviews();
            }
        });
        // The list's touch closes an open panel or keyboard, as on the review details screen.
        rvActivityContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // shareRoot is GONE only while the input bar is in editing mode, so a touch on the
                // list closes the panel or keyboard only in that mode. Returning false lets the
                // list still scroll.
                if (shareRoot.getVisibility() == View.GONE) {
                    hideAll();
                }
                return false;
            }
        });
        checkCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled: checked collects, unchecked removes the collect.
                if (((CheckBox) v).isChecked()) {
                    toCollect();
                } else {
                    toUnCollect();
                }
            }
        });
    }

    /**
     * 话题详情
     */
    private void initData() {
        ApiService.getInstance().apiManager.getDetails(topicId)
                .map(new HttpResultFunc<TopicInfoBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<TopicInfoBean>(new SubscriberOnNextListener<TopicInfoBean>() {
                    @Override
                    public void onNext(TopicInfoBean topicInfoBean) {
                        // topicInfo is saved for sharing, and the page is loaded only when the
                        // reply carries a URL.
                        topicInfo = topicInfoBean.getTopicInfo();
                        if (!TextUtils.isEmpty(topicInfo.getTopicUrl())) {
                            wvActivityContent.loadUrl(topicInfo.getTopicUrl());
                        }
                        hpcActivityContent.setProgress(topicInfo.getPositiveCount(), topicInfo.getNegativeCount());
                        // setChecked does not fire the OnClickListener, so restoring the collect
                        // state here sends no collect or uncollect request.
                        checkCollect.setChecked(topicInfo.getIsCollect() == 1);
                    }
                }, mActivity));
        // The review lists are requested at the same time as the details and do not wait for them.
        loadReviews();
    }

    /**
     * First page of the current view point: the hot reviews, then the newest ones. The adapter is
     * built anew, so a reload shows what the server holds now.
     */
    private void loadReviews() {
        // The view point is fixed at call time, so both chained requests use the same list. A
        // reply that arrives after the user switches lists can then be recognised and dropped.
        final int point = viewPoint;
        ApiService.getInstance().apiManager.getTopicReviewList(topicId, point, 0, ORDER_HOT)
                .map(new HttpResultFunc<Details<TopicReview>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<TopicReview>>(new SubscriberOnNextListener<Details<TopicReview>>() {
                    @Override
                    public void onNext(Details<TopicReview> hotDetails) {
                        List<TopicReview> hot = hotDetails.getList();
                        // The hot list is cut to HOT_SHOW_SIZE and copied because subList is only
                        // a view of the reply's list. For example, 5 hot reviews keep the first 3,
                        // 2 keep both, and an empty page gives an empty list.
                        loadNewReviews(point, new ArrayList<>(hot.subList(0, Math.min(HOT_SHOW_SIZE, hot.size()))));
                    }
                }, mActivity));
    }

    private void loadNewReviews(final int point, final List<TopicReview> hotReviews) {
        // A lastId of 0 asks for the first page of the newest list.
        ApiService.getInstance().apiManager.getTopicReviewList(topicId, point, 0, ORDER_NEW)
                .map(new HttpResultFunc<Details<TopicReview>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<TopicReview>>(new SubscriberOnNextListener<Details<TopicReview>>() {
                    @Override
                    public void onNext(Details<TopicReview> details) {
                        // A late answer for a view point that is no longer chosen is dropped.
                        if (point != viewPoint) return;
                        // The paging state is reset from the first page, so the footer pages
                        // onward from here.
                        lastId = details.getLastId();
                        hasData = details.getHaveData();
                        isLoadingMore = false;
                        // The old adapter is released before a new one replaces it, on every
                        // reload.
                        if (mAdapter != null) mAdapter.onDestroy();
                        // The adapter receives the hot and newest lists separately, together with
                        // the view point they belong to.
                        mAdapter = new ContentAdapter(ContentActivity.this, hotReviews, details.getList(), point);
                        mAdapter.setOnItemClickListener(onItemClickListener);
                        mAdapter.setLoadCallback(loadCallback);
                        rvActivityContent.setAdapter(mAdapter);
                    }
                }, mActivity));
    }

    /**
     * Runs each time the footer is bound: the next page after lastId, or the end marker.
     */
    private ContentAdapter.ILoadCallback loadCallback = new ContentAdapter.ILoadCallback() {
        @Override
        public void onLoad(ContentAdapter.VHMore vhMore) {
            // When the last reply reported no more data, each footer bind only shows the end text
            // and sends nothing.
            if (hasData == 0) {
                mAdapter.loadingStatus(false);
                mAdapter.setMoreText("———————我是有底线的———————");
                return;
            }
            if (isLoadingMore) return;
            isLoadingMore = true;
            mAdapter.loadingStatus(true);
            // The adapter in use is captured here. A page that returns after loadReviews has
            // replaced the adapter, for example after switching view point, is then discarded
            // instead of being appended to the wrong list.
            final ContentAdapter adapter = mAdapter;
            // The request uses the current view point and the lastId from the previous page as its
            // cursor, in newest order.
            ApiService.getInstance().apiManager.getTopicReviewList(topicId, viewPoint, lastId, ORDER_NEW)
                    .map(new HttpResultFunc<Details<TopicReview>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<TopicReview>>(new SubscriberOnNextListener<Details<TopicReview>>() {
                        @Override
                        public void onNext(Details<TopicReview> details) {
                            if (adapter != mAdapter) return;
                            lastId = details.getLastId();
                            hasData = details.getHaveData();
                            isLoadingMore = false;
                            mAdapter.loadingStatus(false);
                            // lastId and hasData are updated before the rows are appended, so the
                            // next footer bind pages from this reply.
                            mAdapter.addAll(details.getList());
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The flag is cleared even for a discarded adapter, so a failed page
                            // never blocks later paging. The loading indicator is changed only on
                            // the adapter that is still shown.
                            isLoadingMore = false;
                            if (adapter == mAdapter) mAdapter.loadingStatus(false);
                            L.v(throwable.getLocalizedMessage());
                        }
                    }, mActivity));
        }
    };

    /**
     * A review opens its details; hot rows (the first hotSize positions) carry their rank as level.
     */
    private ContentAdapter.OnRecyclerViewItemClickListener onItemClickListener = new ContentAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int hotSize, int position, int viewPoint, TopicReview review) {
            // Hot rows pass their rank and all other rows pass -1. With hotSize 3, position 1
            // gives level 1 and position 5 gives -1.
            int level = position < hotSize ? position : -1;
            // The position and view point travel with the request, so that a deletion reported
            // back in shareInit can be matched to the row.
            ReviewDetailsActivity.launchForResult(mActivity, review.getReviewId(), position, review.getFoolN(),
                    level, viewPoint, REQUEST_REVIEW_DETAILS);
        }
    };

    /**
     * Called by ContentAdapter when the hot block's "more" line is tapped.
     */
    public void onAdapterInteraction(int viewPoint) {
        HotReplyActivity.launch(mActivity, topicId, viewPoint);
    }

    private void toCollect() {
        // The topic id is sent as a string in both the collect and uncollect calls.
        ApiService.getInstance().apiManager.doCollect(topicId + "")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("收藏成功");
                    }
                }, mActivity));
    }

    private void toUnCollect() {
        ApiService.getInstance().apiManager.unDoCollect(topicId + "")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("取消收藏成功");
                    }
                }, mActivity));
    }

    @OnClick(R.id.btnSend)
    void clickSend(View v) {
        String sendContent = etSend.getText().toString();
        // Empty input sends nothing.
        if (!TextUtils.isEmpty(sendContent)) {
            // Text reviews are sent with content type "0".
            sendReview("0", sendContent);
        }
    }

    /**
     * Receives a picked figure from a grid fragment and posts it as a review of content type "2".
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri != null) {
            sendReview("2", uri.toString());
        }
    }

    /**
     * On success the input is emptied, the panels close and the first page of the current view
     * point reloads, so the new review appears in the list. On failure the typed text is kept.
     */
    private void sendReview(String contentType, String content) {
        ApiService.getInstance().apiManager.doReview(topicId, contentType, content)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("发送成功");
                        etSend.setText("");
                        hideAll();
                        loadReviews();
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show("发送失败,请重试");
                        L.v(throwable.getLocalizedMessage());
                    }
                }, true, mActivity, "发送中..."));
    }

    private void initEnter() {
        // fragmentManager must be set before the figure grids below are added through it.
        fragmentManager = getSupportFragmentManager();
        audioHelper = new AudioHelper();
        //音频录制与播放
        audioLayout.setOnRecordStatusListener(new AudioRecordLayout.onRecordStatusListener() {
            // Last duration reported by onRecordTime, in seconds.
            String time = "";

            @Override
            public void onRecordStart() {
                // Every record and playback event from the layout goes straight to the one
                // AudioHelper.
                audioHelper.onRecordStart();
            }

            @Override
            public void onRecordComplete() {
                audioHelper.onRecordComplete();
            }

            @Override
            public void onStop() {
                audioHelper.onStop();
            }

            @Override
            public void onRecordCancel() {
                audioHelper.onRecordCancel();
            }

            @Override
            public void onPlay(AudioRecordLayout.PlayCallback playCallback) {
                audioHelper.onPlay(playCallback);
            }

            @Override
            public void send2Server() {
                // The AudioHelper supplies the recorded file, and the last reported duration is
                // uploaded with it.
                File file = audioHelper.onSend2Server();
                // A null file means the recording is not sent.
                if (file != null) {
                    ApiService.getInstance().doReviewAudio(file, topicId + "", time, new JuliSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("语音发送成功");
                            hideAll();
                            // A sent voice review reloads the list just as a text review does.
                            loadReviews();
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
                // The duration is kept as text so it can be passed straight to doReviewAudio. It
                // stays empty if no tick was ever reported.
                time = recordTime + "";
            }
        });

        // Ties panelRoot to the window's keyboard and to etSend, so the library can switch between
        // panel and keyboard in one place.
        KeyboardUtil.attach(this, panelRoot);
        KPSwitchConflictUtil.attach(panelRoot, etSend);
        checkAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked voice toggle shows the voice content and unchecks the figure toggle.
                // Checked or not, switchPanel then chooses panel or keyboard from both toggles.
                if (((CheckBox) v).isChecked()) {
                    showPanel(audioLayout, emojiLayout, checkEmoji);
                }
                switchPanel();
            }
        });
        checkEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    showPanel(emojiLayout, audioLayout, checkAudio);
                }
                switchPanel();
            }
        });
        etSend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger in the input clears both toggles and hides the share row.
                // Returning false leaves focus and cursor handling to the EditText.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    checkAudio.setChecked(false);
                    checkEmoji.setChecked(false);
                    hideShare();
                }
                return false;
            }
        });

        // One tab and one grid per figure folder, as on the review details screen.
        List<File> emojis = FileUtils.getFolderList(BaseApplication.FILE_FIGURE_URL);
        // Builds one tab button and one grid fragment per figure folder in the same loop, so tab
        // index i always matches emojiIconFragments index i.
        for (int i = 0; i < emojis.size(); i++) {
            ImageButton emojiItem = new ImageButton(mActivity);
            emojiItem.setScaleType(ImageView.ScaleType.CENTER);
            emojiItem.setImageDrawable(getResources().getDrawable(R.drawable.selector_emoji));
            emojiItem.setBackgroundResource(0);
            // The loop index is copied into a final local so each tab's listener keeps its own
            // position.
            final int tempPosition = i;
            emojiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFragment(tempPosition);
                }
            });
            // Each tab is a 50dp square, converted to pixels for the layout params.
            int itemWidth = ScreenUtils.dp2px(mActivity, 50);
            emojiItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            llActivityContentEmojis.addView(emojiItem);
            EmojiIconGridFragment fragment = EmojiIconGridFragment.newInstance(emojis.get(i).getAbsolutePath());
            emojiIconFragments.add(fragment);
            // Every grid is added to the same container and none is hidden here. Only showFragment
            // hides and shows them.
            fragmentManager.beginTransaction().add(R.id.flActivityContentEmojis, fragment).commit();
        }
    }

    private void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All grids are hidden, then the chosen one is shown, in one transaction, so exactly one
        // is visible afterwards.
        for (EmojiIconGridFragment fragment : emojiIconFragments) {
            ft.hide(fragment);
        }
        ft.show(emojiIconFragments.get(index));
        ft.commit();
    }

    /**
     * Shows one panel content (voice or figures) and unchecks the other toggle.
     */
    private void showPanel(View show, View hide, CheckBox other) {
        show.setVisibility(View.VISIBLE);
        // INVISIBLE instead of GONE keeps the other content's space, so the panel does not change
        // size when switching.
        hide.setVisibility(View.INVISIBLE);
        other.setChecked(false);
        hideShare();
    }

    /**
     * A checked toggle opens the panel; unchecking goes back to the keyboard.
     */
    private void switchPanel() {
        if (checkAudio.isChecked() || checkEmoji.isChecked()) {
            KPSwitchConflictUtil.showPanel(panelRoot);
            // Focus leaves the input so the keyboard does not return over the open panel.
            etSend.clearFocus();
        } else {
            KPSwitchConflictUtil.showKeyboard(panelRoot, etSend);
        }
    }

    /**
     * Unchecks both toggles, closes panel and keyboard, and brings the share row back. It runs
     * after a send, on back, and on a list touch.
     */
    private void hideAll() {
        checkAudio.setChecked(false);
        checkEmoji.setChecked(false);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        showShare();
    }

    /**
     * The share row and the send button are shown one at a time.
     */
    private void hideShare() {
        // Editing mode shows the send button instead of the share row.
        shareRoot.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }

    private void showShare() {
        shareRoot.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivActivityContentShare)
    void clickShare(View v) {
        // Nothing opens until the topic details, which hold the share fields, have loaded.
        if (topicInfo == null) return;
        DialogAdapter adapter = new DialogAdapter(mActivity, DialogAdapter.TYPE_SHARE);
        // Positions 0 to 3 map to the platforms in the adapter's share order.
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new GridHolder(4)).setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Position 0 is WeChat moments, 1 is WeChat, 2 is QQ and 3 is Sina. Any
                        // other position only closes the dialog.
                        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
                        if (position >= 0 && position < platforms.length) {
                            shareTo(topicInfo.getShareUrl(), topicId, topicInfo.getTopicName(), topicInfo.getIntro(),
                                    topicInfo.getCoverImage(), platforms[position]);
                        }
                        dialog.dismiss();
                    }
                }).setExpanded(false).create();
        dialog.show();
    }

    @Override
    public void shareInit(int requestCode, int resultCode, Intent data) {
        // Results from the review details screen are handled here. Every other request code is
        // passed to UMShareAPI so share callbacks can finish.
        if (requestCode == REQUEST_REVIEW_DETAILS) {
            // The review was deleted on its details screen: drop its row if its list is showing.
            if (mAdapter != null && data != null && data.getIntExtra("formWhere", -1) == viewPoint) {
                // A missing position gives -1, and then nothing is removed. No row is removed
                // either when the formWhere view point differs from the list now shown.
                int position = data.getIntExtra("position", -1);
                if (position >= 0) mAdapter.remove(position);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back only closes it.
        if (panelRoot.getVisibility() == View.VISIBLE) {
            hideAll();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the activity itself is destroyed.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 启动
     *
     * @param from "today" 今日话题，"past" 往期话题
     */
    public static void launch(Context context, int topicId, String from) {
        // The topic id and the source are passed as extras under the keys onCreate reads.
        context.startActivity(new Intent(context, ContentActivity.class)
                .putExtra(PARAM_TOPIC_ID, topicId).putExtra(PARAM_FROM, from));
    }
}
