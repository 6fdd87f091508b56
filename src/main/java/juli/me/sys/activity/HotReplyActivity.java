/*
 * Shows a topic's hot comments in a paged list. onCreate reads the topic id and viewpoint from the
 * intent, sets up the list with a footer and a pull-to-load layout, then fetches the first page.
 * Each page request goes through ApiService on the io scheduler and comes back on the main thread.
 * The first page builds a new HotReviewAdapter and later pages are appended to it, with lastId and
 * hasData carried between requests as the paging cursor. The adapter picks one of three row
 * layouts per comment, fills shared fields such as avatar, likes and rank badge, draws up to two
 * replies under the first row and sends likes to the server.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.demievil.library.RefreshLayout;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.GifLoadTask;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.VoiceView;

import pl.droidsonroids.gif.GifTextureView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotReplyActivity extends ToolBarLoadingActivity {

    /**
     * Intent extra keys. launch() writes them and onCreate reads them, so both must use these
     * constants.
     */
    private static final String PARAM_TOPIC_ID = "topic_id";
    private static final String PARAM_VIEW_POINT = "view_point";
    @BindView(R.id.lvActivityHot)
    ListView lvActivityHot;
    @BindView(R.id.scActivityHot)
    RefreshLayout scActivityHot;

    private int topicId;//话题ID
    private int viewPoint;//观点
    /**
     * Footer views: textMore shows the end-of-list text when idle, and progressBar replaces it
     * while a page loads.
     */
    private TextView textMore;
    private ProgressBar progressBar;
    private HotReviewAdapter mAdapter;
    private View footerLayout;
    /**
     * Cursor returned by the server with each page and sent back to get the next one; 0 requests
     * the first page.
     */
    private int lastId;
    /**
     * Nonzero while the server reports more pages, and loadingData stops asking once it is 0. It
     * also holds its default 0 until the first response arrives.
     */
    private int hasData;//是否有数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_reply);
        setToolbarTitle("热门评论");
        // A missing topic id becomes -1 and a missing viewpoint 0; both are passed unchanged to
        // every list request.
        topicId = getIntent().getIntExtra(PARAM_TOPIC_ID, -1);
        viewPoint = getIntent().getIntExtra(PARAM_VIEW_POINT, 0);
        // initListView must run first, because the response handlers in initData use the footer
        // views and the list it sets up.
        initListView();
        initData();
    }


    /**
     * 初始化ListView
     */
    private void initListView() {
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Added before initData calls setAdapter; on older Android versions a footer added after
        // an adapter is set is rejected.
        lvActivityHot.addFooterView(footerLayout);
        scActivityHot.setChildView(lvActivityHot);
        scActivityHot.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        scActivityHot.setEnabled(false);//禁用下拉刷新
        // If the swipe gesture is enabled again, a refresh reloads page one through initData and
        // replaces the adapter.
        scActivityHot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Load-more requests arrive here and go through loadingData, which checks hasData before
        // asking the server.
        scActivityHot.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadingData();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Cursor 0 requests the first page. The request runs on the io scheduler and the handler
        // on the main thread, so onNext may touch the views.
        ApiService.getInstance().apiManager.getTopicReviewList(topicId, viewPoint,
                0, 1).map(new HttpResultFunc<Details<TopicReview>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<TopicReview>>(new SubscriberOnNextListener<Details<TopicReview>>() {
                    @Override
                    public void onNext(Details<TopicReview> topicReviewBean) {
                        // The cursor and the more-data flag are stored before anything else, so a
                        // later loadingData call uses this page's values.
                        lastId = topicReviewBean.getLastId();
                        hasData = topicReviewBean.getHaveData();
                        List<TopicReview> loadingLists = topicReviewBean.getList();
                        scActivityHot.setRefreshing(false);
                        // An empty first page switches to the empty-state view with the
                        // reply-empty image, and no adapter is set.
                        if (loadingLists.size() == 0) {
                            /**空数据*/
                            empty.setEmptySrc(R.drawable.empty_reply);
                            ViewUtils.changeViewState(null, loading, empty, fail,
                                    LoadStateEnum.LOAD_EMPTY);
                        } else {
                            // A page shorter than 20 items is taken as the last one; for example,
                            // 7 items set the end-of-list text at once. A page of exactly 20
                            // leaves the footer text as it was.
                            if (loadingLists.size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // Each first-page load builds a new adapter over the returned list.
                            // The adapter keeps that list object, so later pages are appended to
                            // it.
                            mAdapter = new HotReviewAdapter(mActivity, loadingLists);
                            lvActivityHot.setAdapter(mAdapter);
                            ViewUtils.changeViewState(null, loading, empty, fail,
                                    LoadStateEnum.LOAD_SUCCESS);
                        }
                        // Shows the footer text again on both paths, including the empty one where
                        // the list has no adapter.
                        loadingStatus(false);
                        scActivityHot.setRefreshing(false);
                    }
                }, mActivity));
    }

    /**
     * 加载数据
     */
    private void loadingData() {
        // hasData 0 means no more pages, so the load indicator is stopped and the end text is
        // shown without a request.
        if (hasData == 0) {
            scActivityHot.setLoading(false);
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
        } else {
            // The spinner replaces the footer text while the request is in flight.
            loadingStatus(true);
            // Sends the previous page's cursor so the server continues after it.
            ApiService.getInstance().apiManager.getTopicReviewList(topicId, viewPoint,
                    lastId, 1).map(new HttpResultFunc<Details<TopicReview>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<TopicReview>>(new SubscriberOnNextListener<Details<TopicReview>>() {
                        @Override
                        public void onNext(Details<TopicReview> topicReviewBean) {
                            loadingStatus(false);
                            // The new cursor and flag replace the old ones before the items are
                            // appended.
                            lastId = topicReviewBean.getLastId();
                            hasData = topicReviewBean.getHaveData();
                            // For example, 20 items keep the footer text unchanged and 19 show the
                            // end text; hasData alone decides whether the next load asks the
                            // server.
                            if (topicReviewBean.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            mAdapter.addAll(topicReviewBean.getList());
                            scActivityHot.setLoading(false);
                            loadingStatus(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        // On failure the loading state is reset but lastId and hasData stay as
                        // they were, so the next load request asks for the same page again.
                        @Override
                        public void onError(Throwable e) {
                            scActivityHot.setLoading(false);
                            loadingStatus(false);
                        }
                    }, mActivity));
        }
    }

    /**
     * 更新
     *
     * @param isLoading 加载状态
     */
    private void loadingStatus(boolean isLoading) {
        // Each call shows exactly one of the two footer views: the spinner for true, the text for
        // false.
        if (isLoading) {
            textMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textMore.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 启动
     */
    public static void launch(Activity ac, int topicId, int viewPoint) {
        // Entry point for other screens: the ids travel as int extras under the keys onCreate
        // reads.
        ac.startActivity(new Intent(ac, HotReplyActivity.class).putExtra(PARAM_TOPIC_ID, topicId).
                putExtra(PARAM_VIEW_POINT, viewPoint));
    }

    class HotReviewAdapter extends BaseAdapter {
        /**
         * ListView requires getItemViewType to return values from 0 to getViewTypeCount() - 1, so
         * with a count of 3 the row types used are 0, 1 and 2.
         */
        private final int VIEW_TYPE_COUNT = 3;
        private final int VIEW_TYPE_TEXT = 0;
        private final int VIEW_TYPE_VIDEO = 1;
        private final int VIEW_TYPE_EXPRESSION = 100;
        private Activity context;
        private List<TopicReview> mData = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * One background thread shared by every GIF load of this adapter, so GIF tasks run one at
         * a time in the order they were submitted; onDestroy shuts it down.
         */
        private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

        public HotReviewAdapter(Activity context, List<TopicReview> hotReviews) {
            this.context = context;
            // Keeps the caller's list object itself, so addAll grows that same list.
            mData = hotReviews;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        public void addAll(List<TopicReview> topicReviews) {
            mData.addAll(topicReviews);
            // notifyDataSetChanged keeps the list where it was scrolled to.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Traced: content type 0 gives row type 0 (text), 1 gives 1 (voice), and 100 or any
            // other value gives 3 - 1 = 2.
            int contentType = mData.get(position).getContentType();
            //其余类型（表情）统一映射为2，需小于getViewTypeCount
            if (contentType == VIEW_TYPE_TEXT || contentType == VIEW_TYPE_VIDEO) {
                return contentType;
            }
            return VIEW_TYPE_COUNT - 1;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public TopicReview getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are positions, so an item's id changes if items before it shift.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The row type chooses both the layout and the holder class. ListView only passes back
            // a recycled view of the same type, which is why the tag casts below match.
            int type = getItemViewType(position);
            final TopicReview review = getItem(position);
            if (type == VIEW_TYPE_TEXT) {//文字
                VHText holder;
                // A new row inflates its layout and stores the holder as the view's tag; a
                // recycled row reuses that holder.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_web_content_text, parent, false);
                    holder = new VHText(view);
                    view.setTag(holder);
                } else {
                    holder = (VHText) view.getTag();
                }
                // The fill runs before addReplyView because setItemData hides the reply block;
                // reversing the two calls would hide the replies drawn for the first row.
                setTextTypeView(holder, review, position);
                if (!(review.getReplyList().size() < 0)) {//只为第一条评论添加回复
                    if (position == 0) {
                        addReplyView(view, review);
                    }
                }
            } else if (type == VIEW_TYPE_VIDEO) {//语音
                VHVideo holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_web_content_video, parent, false);
                    holder = new VHVideo(view);
                    view.setTag(holder);
                } else {
                    holder = (VHVideo) view.getTag();
                }
                setVideoTypeView(holder, review, position);
                if (!(review.getReplyList().size() < 0)) {//只为第一条评论添加回复
                    if (position == 0) {
                        addReplyView(view, review);
                    }
                }
            } else {//表情
                // Every type other than text and voice lands here, including 100.
                VHExpression holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_web_content_expression, parent, false);
                    holder = new VHExpression(view);
                    view.setTag(holder);
                } else {
                    holder = (VHExpression) view.getTag();
                }
                setExpressionTypeView(holder, review, position);
                if (!(review.getReplyList().size() < 0)) {//只为第一条评论添加回复
                    if (position == 0) {
                        addReplyView(view, review);
                    }
                }
            }
            return view;
        }

        /**
         * 为评论添加回复
         */
        private void addReplyView(View view, TopicReview review) {
            RelativeLayout rlReply = (RelativeLayout) view.findViewById(R.id.rlItemContentReply);
            List<Reply> replyList = review.getReplyList();
            // A rebound row drops the reply views it drew before.
            rlReply.removeAllViews();
            // With no replies, the block stays hidden as setItemData left it, and empty.
            if (replyList.size() > 0) {
                rlReply.setVisibility(View.VISIBLE);
                initReply(replyList, rlReply);
            }
        }

        /**
         * 初始化回复内容
         */
        private void initReply(List<Reply> replyList, RelativeLayout rlReply) {
            // Draws at most two replies because the loop breaks after index 1; a list of 5 draws
            // indices 0 and 1. A reply whose type is neither text nor voice draws nothing but
            // still uses up one of the two places.
            for (int i = 0; i < replyList.size(); i++) {
                Reply reply = replyList.get(i);
                if (reply.getContentType() == VIEW_TYPE_TEXT) {
                    setTextReply(reply, rlReply, i);
                } else if (reply.getContentType() == VIEW_TYPE_VIDEO) {
                    setVideoReply(reply, rlReply, i);
                }
                if (i == 1) break;
            }
            // Three or more replies add a "view more" line placed below view id 2, which is the id
            // given to the reply at index 1.
            if (replyList.size() >= 3) {
                TextView textView = new TextView(context);
                textView.setText("查看更多评论");
                textView.setTextColor(context.getResources().getColor(R.color.colorUserName));
                textView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = 20;
                lp.addRule(RelativeLayout.BELOW, 2);
                textView.setLayoutParams(lp);
                rlReply.addView(textView);
            }
        }

        /**
         * 设置语音回复
         */
        private void setVideoReply(final Reply reply, final RelativeLayout rlReply, int i) {
            // Builds the marker string that getLinks styles. Traced for a reply by bob with
            // getIsInitiator1() 1 and target id 0: "&bob&  %楼主%  : " followed by the content
            // string. A voice reply to amy instead ends in " 回复 @amy " and has no text body.
            String content = "&" + reply.getUserName().trim() + "& ";
            if (reply.getIsInitiator1() == 1) {
                content += " %楼主% ";
            }
            if (reply.getTargetUserId() == 0) {
                content += " : " + reply.getContentStr() + " ";
            } else {
                content += " 回复 @" + reply.getTargetUserName() + " ";
            }
            EmojiconTextView textView = new EmojiconTextView(context);
            textView.setText(content);
            LinkBuilder.on(textView).addLinks(getLinks()).build();
            textView.setPadding(5, 5, 5, 5);
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setClickable(false);
            VoiceView video = new VoiceView(mActivity);
            // Uses the adapter's shared callback, so starting this voice stops any other voice
            // playing in rows or replies.
            video.setVoice(reply.getContentUrl(), reply.getContentTime(), callback);
            BGAFlowLayout flowLayout = (BGAFlowLayout) inflater.inflate(R.layout.item_flowlayout, null, false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            // The flow layout, not the text view, carries the id i+1, so the next reply and the
            // "view more" line are placed below it.
            flowLayout.setId(i + 1);
            if (i > 0) lp.addRule(RelativeLayout.BELOW, i);
            flowLayout.setLayoutParams(lp);
            flowLayout.addView(textView);
            flowLayout.addView(video);
            rlReply.addView(flowLayout);
        }

        /**
         * 设置文字回复
         */
        private void setTextReply(final Reply reply, final RelativeLayout rlReply, int i) {
            // Traced for a reply by bob to amy with content "ok" and flag 0: "&bob&  回复 @amy  :
            // ok". With target id 0 it is "&bob&  : ok ".
            String content = "&" + reply.getUserName().trim() + "& ";
            if (reply.getIsInitiator1() == 1) {
                content += " %楼主% ";
            }
            if (reply.getTargetUserId() == 0) {
                content += " : " + reply.getContentStr() + " ";
            } else {
                content += " 回复 @" + reply.getTargetUserName() + " ";
                content += " : " + reply.getContentStr();
            }
            EmojiconTextView textView = new EmojiconTextView(context);
            textView.setText(content);
            // Links are applied after setText because LinkBuilder styles the text already in the
            // view.
            LinkBuilder.on(textView).addLinks(getLinks()).build();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            // Ids start at 1 because RelativeLayout treats an anchor of 0 as no rule. Index i gets
            // id i+1, and index 0 has no BELOW rule, so it sits at the top.
            textView.setId(i + 1);
            if (i > 0) lp.addRule(RelativeLayout.BELOW, i);
            textView.setLayoutParams(lp);
            rlReply.addView(textView);
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setClickable(false);
        }

        private List<Link> getLinks() {
            List<Link> links = new ArrayList<>();

            Link gold = new Link(Pattern.compile("%楼主%"));
            gold.setTextSize(ScreenUtils.dp2px(context, 10));
            gold.setSignSize(ScreenUtils.dp2px(context, 15));
            gold.setConvertIdentify(true);
            gold.setRemoveIdentify(true);
            gold.setRemoveIdentifyStr("%");
            gold.setHighlightAlpha(.4f);
            links.add(gold);

            final Link userName = new Link(Pattern.compile("&\\w{1,15}&"));
            userName.setTextColor(context.getResources().getColor(R.color.colorUserName));
            userName.setMatchingOnce(true);
            userName.setHighlightAlpha(.4f);
            userName.setRemoveIdentify(true);
            userName.setRemoveIdentifyStr("&");
            userName.setOnClickListener(new Link.OnClickListener() {
                @Override
                public void onClick(String clickedText) {
                    ToastUtils.show(clickedText);
                }
            });
            links.add(userName);

            final Link atUser = new Link(Pattern.compile("@\\w{1,15}"));
            atUser.setTextColor(context.getResources().getColor(R.color.colorUserName));
            atUser.setHighlightAlpha(.4f);
            atUser.setMatchingOnce(true);
            atUser.setOnClickListener(new Link.OnClickListener() {
                @Override
                public void onClick(String clickedText) {
                    ToastUtils.show(clickedText);
                }
            });
            links.add(atUser);

            return links;
        }

        /**
         * 设置表情类型View
         */
        private void setExpressionTypeView(VHExpression holder, TopicReview review, int position) {
            // The shared fields are filled first, and the branch below only chooses between the
            // GIF view and the still image. The extension is compared exactly: "pic.gif" gives
            // ".gif" and goes to the GIF task, while "pic.GIF" goes to Picasso.
            setItemData(holder, review, position);
            String figureUrl = review.getContentUrl();
            if (!TextUtils.isEmpty(figureUrl)) {
                if (TextUtils.equals(figureUrl.substring(figureUrl.lastIndexOf("."),
                        figureUrl.length()), ".gif")) {//gif图
                    // GIF decoding runs on the adapter's single executor, not on the UI thread.
                    // A row recycled from a still image hides that image, and one recycled from a
                    // GIF hides that GIF.
                    holder.ivItemWebContent.setVisibility(View.GONE);
                    mExecutorService.submit(new GifLoadTask(holder.gifItemWebContent, figureUrl));
                } else {
                    holder.gifItemWebContent.setVisibility(View.GONE);
                    // Made visible here because the GIF branch hides it on rows that may be
                    // reused.
                    holder.ivItemWebContent.setVisibility(View.VISIBLE);
                    Picasso.with(context)
                            .load(figureUrl)
                            .into(holder.ivItemWebContent);
                }
            }
        }

        /**
         * The one voice view currently playing across all rows and replies, or null when none is
         * playing.
         */
        private VoiceView isPlayingView;

        /**
         * Every VoiceView this adapter binds or creates shares this callback, which keeps at most
         * one of them playing. onStart stops the previous view first; if that stop reports back
         * through onStop and nulls the field, the assignment after it still records the new view.
         */
        private VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {
            @Override
            public void onStart(VoiceView voiceView) {
                //停止之前的
                if (isPlayingView != null) {
                    isPlayingView.onStop();
                }
                isPlayingView = voiceView;
            }

            @Override
            public void onStop(VoiceView voiceView) {
                //停止了
                isPlayingView = null;
            }

            @Override
            public void onCompleted(VoiceView voiceView) {
                isPlayingView = null;
            }

            @Override
            public void onError(VoiceView voiceView) {
                isPlayingView = null;
            }
        };


        /**
         * setting View type with each item
         */
        private void setVideoTypeView(@NonNull final VHVideo holder, @NonNull final TopicReview review, int position) {
            setItemData(holder, review, position);
            holder.voiceView.setVoice(review.getContentUrl(), review.getContentTime(), callback);
        }

        /**
         * setting View type with each item
         */
        private void setTextTypeView(@NonNull final VHText holder, @NonNull TopicReview review, int position) {
            setItemData(holder, review, position);
            holder.tvItemWebContent.setText(review.getContentStr());
        }

        /**
         * 设置不同类型的ItemView
         * 公共数据
         */
        private void setItemData(final VHBase holderBase, final TopicReview review, int position) {
            if (!TextUtils.isEmpty(review.getUserPhoto()))
                Picasso.with(context)
                        .load(review.getUserPhoto())
                        .into(holderBase.ivItemWebContentAvatar);
            // Listeners are set again on every bind and capture this row's review, so a recycled
            // row acts on its current item.
            holderBase.ivItemWebContentAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleCenterActivity.launch(context, review.getUserId(), false);
                }
            });
            holderBase.tvItemWebContentName.setText(review.getUserName());
            // Sex 1 shows the male sign; every other value, including 0, shows the other sign.
            if (review.getSex() == 1)
                holderBase.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_man);
            else
                holderBase.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_feman);
            // Viewpoint 1 draws the avatar with setBlue(false); any other value draws it with
            // setBlue(true).
            if (review.getViewpoint() == 1) {
                holderBase.ivItemWebContentAvatar.setBlue(false);
            } else {
                holderBase.ivItemWebContentAvatar.setBlue(true);
            }
            holderBase.tvItemWebContentLevel.setText("LV" + review.getGrade());
            holderBase.ivItemWebContentLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toLikeIt(review, holderBase);
                }
            });
            // Prefixing "" keeps this on setText(CharSequence).
            holderBase.tvItemWebContentNum.setText("" + review.getLikeCount());
            if (review.getIsLike() == 1) {//喜欢
                holderBase.tvItemWebContentNum.setTextColor
                        (context.getResources().getColor(R.color.colorLike));
                holderBase.ivItemWebContentLike.setImageDrawable
                        (context.getResources().getDrawable(R.drawable.sign_liked));
            } else {
                holderBase.tvItemWebContentNum.setTextColor
                        (context.getResources().getColor(R.color.colorTextGrey));
                holderBase.ivItemWebContentLike.setImageDrawable
                        (context.getResources().getDrawable(R.drawable.sign_like));
            }
            holderBase.tvItemWebContentReply.setText(review.getReplyCount() + "条回复");
            // Floor number and formatted add time share one view; for example, floor 3 shows "3楼 "
            // followed by the date.
            holderBase.tvItemWebContentTime.
                    setText(review.getFoolN() + "楼 "
                            + DateUtil.formatDateByFormat(review.getAddTime()));
            // Positions 0, 1 and 2 get rank badges 1 to 3. From position 3 on the badge is hidden,
            // which also clears a badge left on a recycled row.
            switch (position) {
                case 0:
                    holderBase.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holderBase.ivItemWebContentSign.setBackgroundDrawable
                            (context.getResources().getDrawable(R.drawable.sign_1));
                    break;
                case 1:
                    holderBase.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holderBase.ivItemWebContentSign.setBackgroundDrawable
                            (context.getResources().getDrawable(R.drawable.sign_2));
                    break;
                case 2:
                    holderBase.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holderBase.ivItemWebContentSign.setBackgroundDrawable
                            (context.getResources().getDrawable(R.drawable.sign_3));
                    break;
                default:
                    holderBase.ivItemWebContentSign.setVisibility(View.GONE);
                    break;
            }
            // The delete action is hidden on every row of this screen.
            holderBase.tvItemWebContentDel.setVisibility(View.GONE);
            // The reply block starts hidden on every bind, so a recycled row drops its replies;
            // addReplyView shows it again for position 0.
            holderBase.rlItemWebContent.findViewById(R.id.rlItemContentReply).setVisibility(View.GONE);
        }

        /**
         * 点赞
         */
        private void toLikeIt(final TopicReview review, final VHBase base) {
            // Each tap sends a like request for this review. On success, the model and the holder
            // captured at bind time are updated on the main thread.
            ApiService.getInstance().apiManager.doReviewLike(review.getReviewId()).map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            // The item keeps the like, so a rebound row still shows it.
                            review.setIsLike(1);
                            // The count goes up locally by one, for example from 4 to 5, and is
                            // not read back from the response.
                            review.setLikeCount(review.getLikeCount() + 1);
                            base.ivItemWebContentLike.setImageDrawable(
                                    context.getResources().getDrawable(R.drawable.sign_liked));
                            base.tvItemWebContentNum.setTextColor(context.getResources()
                                    .getColor(R.color.colorLike));
                            base.tvItemWebContentNum.setText("" + review.getLikeCount());
                            ToastUtils.show("点赞成功");
                        }
                    }, mActivity));
        }

        /**
         * Holder for the views every row layout shares; ButterKnife fills its fields by id from
         * the row view passed in.
         */
        class VHBase {
            @BindView(R.id.ivItemWebContentAvatar)
            CircleImageView ivItemWebContentAvatar;
            @BindView(R.id.tvItemWebContentName)
            TextView tvItemWebContentName;
            @BindView(R.id.ivItemWebContentSex)
            ImageView ivItemWebContentSex;
            @BindView(R.id.tvItemWebContentLevel)
            TextView tvItemWebContentLevel;
            @BindView(R.id.ivItemWebContentLike)
            ImageView ivItemWebContentLike;
            @BindView(R.id.tvItemWebContentNum)
            TextView tvItemWebContentNum;
            @BindView(R.id.tvItemWebContentTime)
            TextView tvItemWebContentTime;
            @BindView(R.id.tvItemWebContentDel)
            TextView tvItemWebContentDel;
            @BindView(R.id.tvItemWebContentReply)
            TextView tvItemWebContentReply;
            @BindView(R.id.rlItemWebContent)
            RelativeLayout rlItemWebContent;
            @BindView(R.id.ivItemWebContentSign)
            ImageView ivItemWebContentSign;

            VHBase(View base) {
                ButterKnife.bind(this, base);
            }
        }

        class VHExpression extends VHBase {
            @BindView(R.id.gifItemWebContent)
            GifTextureView gifItemWebContent;
            @BindView(R.id.ivItemWebContent)
            ImageView ivItemWebContent;

            VHExpression(View base) {
                super(base);
                ButterKnife.bind(this, base);
            }
        }

        class VHText extends VHBase {
            @BindView(R.id.tvItemWebContent)
            TextView tvItemWebContent;

            VHText(View base) {
                super(base);
                ButterKnife.bind(this, base);
            }
        }

        class VHVideo extends VHBase {
            @BindView(R.id.voiceView)
            VoiceView voiceView;

            VHVideo(View base) {
                super(base);
                ButterKnife.bind(this, base);
            }
        }

        /**
         * shutdownNow interrupts a running GIF task and drops queued ones; the activity's
         * onDestroy calls this.
         */
        public void onDestroy() {
            if (mExecutorService != null)
                mExecutorService.shutdownNow();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is null unless a non-empty first page has arrived; its executor is shut down
        // before super.onDestroy.
        if (mAdapter != null)
            mAdapter.onDestroy();
        super.onDestroy();
    }
}
