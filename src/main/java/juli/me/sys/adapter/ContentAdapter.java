/*
 * Feeds a RecyclerView with topic reviews: the constructor puts the hot reviews in front of the
 * normal ones in one shared list, and one extra footer row after them asks an ILoadCallback for
 * more each time it is bound. Each review row is a text, voice or image holder, and setItemData
 * fills the part they share: avatar, like, delete, rank sign, reply previews and hot-block
 * divider. Like and delete requests run on an IO thread and change the list and rows back on the
 * main thread. All voice views share one callback, so starting one stops the one playing before,
 * and gifs decode on a single worker thread that onDestroy stops.
 */
package juli.me.sys.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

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
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.GifLoadTask;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.VoiceView;

import pl.droidsonroids.gif.GifTextureView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row layout: positions 0 to hotSize-1 are hot reviews, hotSize to reviews.size()-1 are normal
 * reviews, and position reviews.size() is the load-more footer.
 */
public class ContentAdapter extends RecyclerView.Adapter {

    /**
     * The first three values are compared with TopicReview.getContentType(); a review of any other
     * type still gets a VHText, built from the item_other_info_text layout.
     */
    private final int VIEW_TYPE_TEXT = 0;
    private final int VIEW_TYPE_VIDEO = 1;
    private final int VIEW_TYPE_EXPRESSION = 2;
    private final int VIEW_TYPE_LOADING_MORE = 3;

    /**
     * hotReviews is kept apart so remove can rebuild the front block, while reviews is the
     * caller's own list, changed in place by this adapter.
     */
    private List<TopicReview> hotReviews;
    private List<TopicReview> reviews;
    private ContentActivity mActivity;
    private LayoutInflater inflater;
    /**
     * Count of hot rows at the front of reviews; remove recomputes it after a hot review is
     * deleted.
     */
    private int hotSize;
    /**
     * Passed unchanged to the item click listener and to onAdapterInteraction; the value 1 calls
     * setBlue(false) on avatars, any other value setBlue(true).
     */
    private int viewPoint;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * One worker thread, so gif tasks run one after another; it lives until onDestroy.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private ILoadCallback mCallback;
    /**
     * Last footer holder bound; it stays null until the footer is first bound, and until then
     * setMoreText and loadingStatus do nothing.
     */
    private VHMore vhMore;

    /**
     * hotReviews is prepended to the passed reviews list itself, so the caller sees the merged
     * list; 2 hot and 10 normal reviews give a 12-item list, hotSize 2 and 13 rows with the
     * footer.
     */
    public ContentAdapter(ContentActivity activity, List<TopicReview> hotReviews, List<TopicReview> reviews,
                          int viewPoint) {
        this.mActivity = activity;
        this.hotReviews = hotReviews;
        this.reviews = reviews;
        this.hotSize = hotReviews.size();
        this.viewPoint = viewPoint;
        reviews.addAll(0, hotReviews);
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getItemViewType(int position) {
        if (position == reviews.size())   //最后一个为more
            return VIEW_TYPE_LOADING_MORE;
        return reviews.get(position).getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Every review type falls through to a VHText when it is not one of the known ones, so
        // binding still goes through setTextView.
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                view = inflater.inflate(R.layout.item_web_content_text, parent, false);
                holder = new VHText(view, mOnItemClickListener);
                break;
            case VIEW_TYPE_VIDEO:
                view = inflater.inflate(R.layout.item_web_content_video, parent, false);
                holder = new VHVideo(view, mOnItemClickListener);
                break;
            case VIEW_TYPE_EXPRESSION:
                view = inflater.inflate(R.layout.item_web_content_expression, parent, false);
                holder = new VHExpression(view, mOnItemClickListener);
                break;
            case VIEW_TYPE_LOADING_MORE:
                view = inflater.inflate(R.layout.listview_footer, parent, false);
                holder = new VHMore(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_other_info_text, parent, false);
                holder = new VHText(view, mOnItemClickListener);
        }
        return holder;
    }

    /**
     * Sets the footer's label; the call is dropped when no footer has been bound yet.
     */
    public void setMoreText(String content) {
        if (vhMore != null)
            vhMore.textMore.setText(content);
    }

    /**
     * Swaps the footer between progress bar and label; like setMoreText it acts on the last bound
     * footer only.
     */
    public void loadingStatus(boolean showLoading) {
        if (vhMore != null) {
            if (showLoading) {
                vhMore.textMore.setVisibility(View.GONE);
                vhMore.progressBar.setVisibility(View.VISIBLE);
            } else {
                vhMore.textMore.setVisibility(View.VISIBLE);
                vhMore.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The review is looked up with getLayoutPosition, not the position argument, and each
        // review holder first gets its shared views filled by setItemData.
        if (holder instanceof VHText) {
            final TopicReview review = reviews.get(holder.getLayoutPosition());
            setTextView((VHText) holder, review, holder.getLayoutPosition());

        } else if (holder instanceof VHVideo) {
            final TopicReview review = reviews.get(holder.getLayoutPosition());
            setVideoView((VHVideo) holder, review, holder.getLayoutPosition());

        } else if (holder instanceof VHExpression) {
            final TopicReview review = reviews.get(holder.getLayoutPosition());
            setFigureView((VHExpression) holder, review, holder.getLayoutPosition());

        } else if (holder instanceof VHMore) {
            // The footer holder is remembered for setMoreText and loadingStatus, and onLoad runs
            // on every footer bind, including each time the footer scrolls back into view.
            vhMore = (VHMore) holder;
            L.d("loadmore loading...");
            if (mCallback != null)
                mCallback.onLoad(vhMore);
        }

    }

    private void setFigureView(final VHExpression holder, final TopicReview review, final int position) {
        setItemData(holder, review, position);
        String figureUrl = review.getContentUrl();
        if (!TextUtils.isEmpty(figureUrl)) {
            // URLs whose text after the last '.' is ".gif" are decoded by GifLoadTask on the
            // single worker thread, one at a time in submit order. Any other image goes through
            // Picasso. The holder may have shown the other kind before, so the gif view stays
            // hidden until its task shows it, and a gif hides the plain image view.
            holder.gifItemWebContent.setVisibility(View.GONE);
            if (TextUtils.equals(figureUrl.substring(figureUrl.lastIndexOf("."), figureUrl.length()), ".gif")) {
                holder.ivItemWebContent.setVisibility(View.GONE);
                mExecutorService.submit(new GifLoadTask(holder.gifItemWebContent, figureUrl));
            } else {
                holder.ivItemWebContent.setVisibility(View.VISIBLE);
                Picasso.with(mActivity).load(figureUrl).into(holder.ivItemWebContent);
            }
        }

    }

    private void setVideoView(final VHVideo holder, final TopicReview review, final int position) {
        setItemData(holder, review, position);
        // The shared callback is passed so this row's voice view takes part in the
        // one-player-at-a-time rule.
        holder.voiceView.setVoice(review.getContentUrl(), review.getContentTime(), callback);
    }

    private void setTextView(final VHText holder, final TopicReview review, final int position) {

        setItemData(holder, review, position);
        // Text rows only add the review's text to the shared fields.
        holder.tvItemWebContent.setText(review.getContentStr());
    }

    /**
     * Tracks the single playing VoiceView: onStart stops the one playing before and takes its
     * place, and every other event clears it.
     */
    VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {
        @Override
        public void onStart(VoiceView view) {
            if (isPlayingView != null) {
                isPlayingView.onStop();
            }
            isPlayingView = view;
        }

        @Override
        public void onStop(VoiceView view) {
            isPlayingView = null;
        }

        @Override
        public void onCompleted(VoiceView view) {
            isPlayingView = null;
        }

        @Override
        public void onError(VoiceView view) {
            isPlayingView = null;
        }
    };
    /**
     * Current playing voice view across all rows and reply previews, or null when none plays.
     */
    private VoiceView isPlayingView;


    /**
     * Fills the views every review holder shares, resetting each one because holders are recycled
     * between rows; the position is the bind-time row and is captured by the delete listener.
     */
    private void setItemData(final VHBase holder, final TopicReview review, final int position) {
        if (!TextUtils.isEmpty(review.getUserPhoto())) {
            Picasso.with(mActivity).load(review.getUserPhoto()) // 加载图片
                    .into(holder.ivItemWebContentAvatar);
        }
        holder.ivItemWebContentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleCenterActivity.launch(mActivity, review.getUserId(), false);
            }
        });
        holder.tvItemWebContentName.setText(review.getUserName());
        // Sex 1 gets the man sign, every other value the other sign.
        if (review.getSex() == 1)
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_man);
        else
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_feman);
        if (viewPoint == 1) {
            holder.ivItemWebContentAvatar.setBlue(false);
        } else {
            holder.ivItemWebContentAvatar.setBlue(true);
        }
        holder.tvItemWebContentLevel.setText("LV" + review.getGrade());
        holder.ivItemWebContentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLikeIt(review);
            }
        });
        holder.tvItemWebContentNum.setText(review.getLikeCount() + "");
        if (review.getIsLike() == 1) {
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorLike));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_liked));
        } else {
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_like));
        }
        holder.tvItemWebContentReply.setText(review.getReplyCount() + "条回复");
        holder.tvItemWebContentTime.setText(review.getFoolN() + "楼 " + DateUtil.formatDateByFormat(review.getAddTime()));
        // Only the first three hot rows get a rank badge: with hotSize 5, rows 0, 1 and 2 show
        // sign_1 to sign_3 and rows 3 and 4 hide it; with hotSize 2, only rows 0 and 1 get one.
        if (position < hotSize) {
            switch (position) {
                case 0:
                    holder.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holder.ivItemWebContentSign.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.sign_1));
                    break;
                case 1:
                    holder.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holder.ivItemWebContentSign.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.sign_2));
                    break;
                case 2:
                    holder.ivItemWebContentSign.setVisibility(View.VISIBLE);
                    holder.ivItemWebContentSign.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.sign_3));
                    break;
                default:
                    holder.ivItemWebContentSign.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.ivItemWebContentSign.setVisibility(View.GONE);
        }

        // Both ids are compared as strings, since the review holds a number and SPUtils returns a
        // string.
        if (TextUtils.equals(review.getUserId() + "", SPUtils.getUserId())) {
            holder.tvItemWebContentDel.setVisibility(View.VISIBLE);
            holder.tvItemWebContentDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from bind time, which insert and remove keep current by
                    // rebinding the rows after the change.
                    delReview(review.getReviewId(), position);
                }
            });
        } else
            holder.tvItemWebContentDel.setVisibility(View.GONE);

        // The reply area starts hidden on every bind, and only the row at position 0 rebuilds
        // reply previews.
        holder.rlItemContentReply.setVisibility(View.GONE);
        if (review.getReplyList().size() >= 0 && position == 0) {
            addReplyView(holder, review);
        }
        // Undo the hot-block divider a recycled holder may still show from the last hot row, then
        // show it again only on that row.
        if (holder.hotLine.getVisibility() == View.VISIBLE) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.hotLine.setVisibility(View.GONE);
        }
        // With no hot reviews hotSize-1 is -1, which no position matches, so no divider appears.
        if (position == hotSize - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.hotLine.setVisibility(View.VISIBLE);
            holder.hotLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onAdapterInteraction(viewPoint);
                }
            });
        }
    }

    /**
     * Shows the reply area only when there is at least one reply, and returns otherwise, keeping
     * it hidden.
     */
    private void addReplyView(VHBase holder, TopicReview review) {
        List<Reply> replyList = review.getReplyList();
        int replySize = replyList.size();
        if (replySize > 0) {
            holder.rlItemContentReply.setVisibility(View.VISIBLE);
        } else return;
        // A holder bound again keeps the reply rows of its last bind, so they are cleared first.
        holder.rlItemContentReply.removeAllViews();
        this.initReply(replyList, holder.rlItemContentReply);
    }

    /**
     * 初始化回复
     */
    private void initReply(List<Reply> replyList, RelativeLayout rlReply) {
        // Shows at most two replies: the loop breaks after index 1. A reply of a type other than 0
        // or 1 is skipped but still counts toward the two.
        for (int i = 0; i < replyList.size(); i++) {
            Reply reply = replyList.get(i);
            if (reply.getContentType() == 0) {
                setTextReply(reply, rlReply, i);
            } else if (reply.getContentType() == 1) {
                setVideoReply(reply, rlReply, i);
            }
            if (i == 1)
                break;
        }
        // Three or more replies add a link row under the second preview, whose view id is 2 (i=1
        // gives id i+1).
        if (replyList.size() >= 3) {
            TextView textView = new TextView(mActivity);
            textView.setText("查看更多评论");
            textView.setTextColor(mActivity.getResources().getColor(R.color.colorUserName));
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 20;
            lp.addRule(RelativeLayout.BELOW, 2);
            textView.setLayoutParams(lp);
            rlReply.addView(textView);
        }
    }

    private void setVideoReply(Reply reply, RelativeLayout rlReply, int i) {
        // The &name& and %楼主% markers are what getLinks matches to style and link parts of this
        // text.
        String replyStr = "&" + reply.getUserName().trim() + "& ";
        if (reply.getIsInitiator1() == 1) {
            replyStr = replyStr + " %楼主% ";
        }
        // With no target the text content is shown; with a target only the addressee is named,
        // since the reply's body is the voice clip.
        if (reply.getTargetUserId() == 0) {
            replyStr = replyStr + " : " + reply.getContentStr() + " ";
        } else {
            replyStr = replyStr + " 回复 @" + reply.getTargetUserName() + " ";
        }
        EmojiconTextView textView = new EmojiconTextView(mActivity);
        textView.setText(replyStr);
        LinkBuilder.on(textView)
                .addLinks(getLinks(reply))
                .build();
        textView.setPadding(5, 5, 5, 5);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);

        VoiceView video = new VoiceView(mActivity);
        video.setVoice(reply.getContentUrl(), reply.getContentTime(), callback);

        // Inflated with no parent, so the layout params are set explicitly below before adding it
        // to rlReply.
        BGAFlowLayout flowLayout = (BGAFlowLayout) inflater.inflate(R.layout.item_flowlayout, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        // Ids start at 1 and each preview after the first sits below id i, stacking them: i=0 gets
        // id 1, i=1 gets id 2 placed below 1.
        flowLayout.setId(i + 1);
        if (i > 0) {
            lp.addRule(RelativeLayout.BELOW, i);
        }
        flowLayout.setLayoutParams(lp);
        flowLayout.addView(textView);
        flowLayout.addView(video);
        rlReply.addView(flowLayout);

    }

    /**
     * 初始化文字回复
     */
    private void setTextReply(final Reply reply, RelativeLayout rlReply, int i) {
        // Same marker format as setVideoReply, but a reply to a target user also appends the text
        // after the addressee.
        String replyStr = "&" + reply.getUserName().trim() + "& ";
        if (reply.getIsInitiator1() == 1) {
            replyStr = replyStr + " %楼主% ";
        }
        if (reply.getTargetUserId() == 0) {
            replyStr = replyStr + " : " + reply.getContentStr() + " ";
        } else {
            replyStr = replyStr + " 回复 @" + reply.getTargetUserName() + " ";
            replyStr = replyStr + " : " + reply.getContentStr();
        }
        EmojiconTextView textView = new EmojiconTextView(mActivity);
        textView.setText(replyStr);
        LinkBuilder.on(textView)
                .addLinks(getLinks(reply))
                .build();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        // Same id scheme as setVideoReply, so text and voice previews stack in one column.
        textView.setId(i + 1);
        if (i > 0) {
            lp.addRule(RelativeLayout.BELOW, i);
        }
        textView.setLayoutParams(lp);
        rlReply.addView(textView);
        // Focus and clicks are switched off on the reply text view.
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);
    }

    private List<Link> getLinks(final Reply reply) {
        List<Link> links = new ArrayList<>();

        Link link1 = new Link(Pattern.compile("%楼主%"));
        link1.setTextSize(ScreenUtils.dp2px(mActivity, 10));
        link1.setSignSize(ScreenUtils.dp2px(mActivity, 15));
        link1.setConvertIdentify(true);
        link1.setRemoveIdentify(true);
        link1.setRemoveIdentifyStr("%");
        link1.setHighlightAlpha(0.4f);
        links.add(link1);

        // Java's \w without flags matches only ASCII letters, digits and underscore, so a name
        // with other characters, or longer than 15, is not matched by this rule.
        Link link2 = new Link(Pattern.compile("&\\w{1,15}&"));
        link2.setTextColor(mActivity.getResources().getColor(R.color.colorUserName));
        link2.setMatchingOnce(true);
        link2.setHighlightAlpha(0.4f);
        link2.setRemoveIdentify(true);
        link2.setRemoveIdentifyStr("&");
        link2.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                PeopleCenterActivity.launch(mActivity, reply.getUserId(), false);
            }
        });
        links.add(link2);

        Link link3 = new Link(Pattern.compile("@\\w{1,15}"));
        link3.setTextColor(mActivity.getResources().getColor(R.color.colorUserName));
        link3.setHighlightAlpha(0.4f);
        link3.setMatchingOnce(true);
        link3.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                PeopleCenterActivity.launch(mActivity, reply.getTargetUserId(), false);
            }
        });
        links.add(link3);

        return links;
    }

    /**
     * On success the TopicReview is marked liked with one more like, and the row that shows it is
     * bound again, so a recycled holder never shows another review's like.
     */
    private void toLikeIt(final TopicReview review) {
        // The request is made on the IO scheduler and its result reaches onNext on the main
        // thread, where changing the review and notifying the adapter is allowed.
        ApiService.getInstance().apiManager
                .doReviewLike(review.getReviewId())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        review.setIsLike(1);
                        review.setLikeCount(review.getLikeCount() + 1);
                        // The row is found again by indexOf instead of a captured position, since
                        // rows may have shifted while the request ran.
                        notifyItemChanged(reviews.indexOf(review));
                        ToastUtils.show("点赞成功");
                    }
                }, mActivity));

    }

    /**
     * Deletes on the server, then removes the row at the bind-time position captured by
     * setItemData.
     */
    private void delReview(Integer reviewId, final int position) {
        ApiService.getInstance().apiManager
                .delReview(reviewId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        remove(position);
                        ToastUtils.show("删除成功");
                    }
                }, mActivity, "删除中..."));
    }


    /**
     * A hot review is removed by taking the hot block out of reviews, dropping it from hotReviews
     * and putting the smaller block back in front; with hotSize 3, remove(1) leaves hotSize 2 and
     * two hot rows in front. A normal review is removed directly from reviews.
     */
    public void remove(int position) {
        if (position < hotSize) {
            reviews.removeAll(hotReviews);
            hotReviews.remove(position);
            hotSize = hotReviews.size();
            reviews.addAll(0, hotReviews);
        } else {
            reviews.remove(position);
        }
        // Rows from position on are rebound, unless position is the new last index, so their
        // captured positions, rank badges and divider match the new layout.
        notifyItemRemoved(position);
        if (position != (reviews.size() - 1)) {
            notifyItemRangeChanged(position, reviews.size());
        }
    }

    /**
     * New reviews go right after the hot block, so they become the first normal review. The rows
     * from there on are rebound, since the delete position they captured has shifted.
     */
    public void insert(TopicReview review) {
        reviews.add(hotSize, review);
        notifyItemInserted(hotSize);
        notifyItemRangeChanged(hotSize, reviews.size() - hotSize);
    }

    @Override
    public int getItemCount() {
        // One more than the list for the footer, so even an empty list has one row, and binding it
        // calls onLoad.
        return reviews.size() + 1;
    }


    /**
     * Gets hotSize and viewPoint with the row's position, so the receiver can tell hot rows from
     * normal ones.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int hotSize, int position, int viewPoint, TopicReview review);
    }


    /**
     * Binds the views every review layout shares and routes clicks on the whole row to the
     * listener.
     */
    class VHBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.vItemBottomLine)
        View bottomLine;
        @BindView(R.id.rlItemBottomLine)
        RelativeLayout hotLine;
        @BindView(R.id.ivItemWebContentSex)
        ImageView ivItemWebContentSex;
        @BindView(R.id.ivItemWebContentAvatar)
        CircleImageView ivItemWebContentAvatar;
        @BindView(R.id.tvItemWebContentName)
        TextView tvItemWebContentName;
        @BindView(R.id.tvItemWebContentLevel)
        TextView tvItemWebContentLevel;
        @BindView(R.id.ivItemWebContentLike)
        ImageView ivItemWebContentLike;
        @BindView(R.id.tvItemWebContentNum)
        TextView tvItemWebContentNum;
        @BindView(R.id.tvItemWebContentReply)
        TextView tvItemWebContentReply;
        @BindView(R.id.tvItemWebContentTime)
        TextView tvItemWebContentTime;
        @BindView(R.id.rlItemWebContent)
        RelativeLayout rlItemWebContent;
        @BindView(R.id.rlItemContentReply)
        RelativeLayout rlItemContentReply;
        @BindView(R.id.ivItemWebContentSign)
        ImageView ivItemWebContentSign;
        @BindView(R.id.tvItemWebContentDel)
        TextView tvItemWebContentDel;

        private OnRecyclerViewItemClickListener mListener;

        VHBase(View view, OnRecyclerViewItemClickListener mOnItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is copied when the holder is created, so setOnItemClickListener must
            // come before holders are made; older holders keep the listener they were built with.
            mListener = mOnItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                L.v("layoutPosition" + getLayoutPosition() + "...adapterPosition" + getAdapterPosition());
                // Clicks are passed on only when the adapter position is inside the review list.
                if (reviews.size() > getAdapterPosition())
                    mListener.onItemClick(v, hotSize, getLayoutPosition(), viewPoint, reviews.get(getLayoutPosition()));
            }
        }
    }

    /**
     * Image row with both a plain ImageView and a gif view, one of them shown per bind by
     * setFigureView.
     */
    class VHExpression extends VHBase {
        @BindView(R.id.ivItemWebContent)
        ImageView ivItemWebContent;
        @BindView(R.id.gifItemWebContent)
        GifTextureView gifItemWebContent;

        VHExpression(View view, OnRecyclerViewItemClickListener mOnItemClickListener) {
            super(view, mOnItemClickListener);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Voice row, bound through setVideoView.
     */
    class VHVideo extends VHBase {
        @BindView(R.id.voiceView)
        VoiceView voiceView;

        VHVideo(View view, OnRecyclerViewItemClickListener mOnItemClickListener) {
            super(view, mOnItemClickListener);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Text row, also used for unknown content types.
     */
    class VHText extends VHBase {
        @BindView(R.id.tvItemWebContent)
        TextView tvItemWebContent;

        VHText(View view, OnRecyclerViewItemClickListener mOnItemClickListener) {
            super(view, mOnItemClickListener);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder; its views are public so an ILoadCallback can change them.
     */
    public class VHMore extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_layout)
        public FrameLayout flMore;
        @BindView(R.id.load_progress_bar)
        public ProgressBar progressBar;
        @BindView(R.id.text_more)
        public TextView textMore;

        public VHMore(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * New reviews go after every existing one, into the normal part, and the whole list is
     * rebound.
     */
    public void addAll(List<TopicReview> reviews) {
        this.reviews.addAll(reviews);
        notifyDataSetChanged();
    }

    /**
     * 顶层利用注销
     */
    public void onDestroy() {
        // shutdownNow interrupts the running gif task and drops queued ones; after it, submitting
        // in setFigureView throws RejectedExecutionException, so it belongs where no more rows
        // will be bound.
        if (mExecutorService != null)
            mExecutorService.shutdownNow();
    }

    /**
     * Callback asked for the next page whenever the footer is bound.
     */
    public void setLoadCallback(ILoadCallback callback) {
        mCallback = callback;
    }

    /**
     * onLoad gets the footer holder so the caller can update its label and progress bar.
     */
    public interface ILoadCallback {
        void onLoad(final VHMore vhMore);
    }
}
