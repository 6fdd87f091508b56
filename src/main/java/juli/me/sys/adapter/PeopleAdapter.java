/*
 * Fills a RecyclerView with ReviewTime items and picks one of three row layouts from each item's
 * content type: text, voice (VoiceView) or image/gif. onCreateViewHolder builds the holder for the
 * type that getItemViewType chose, and onBindViewHolder dispatches on the holder class to a
 * per-type setter that first calls setItemData for the shared name, time, cover, like, share and
 * review controls. A like tap sends a request, and on success it updates both the ReviewTime in
 * the list and the row on screen. Gifs load on one background thread that onDestroy stops, and a
 * shared callback lets only one VoiceView play at a time.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import juli.me.sys.R;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.ReviewDetailsActivity;
import juli.me.sys.model.reviewline.ReviewTime;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.GifLoadTask;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.VoiceView;

import pl.droidsonroids.gif.GifTextureView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so addAll appends to the caller's list and the like handlers change the
     * caller's ReviewTime objects.
     */
    private List<ReviewTime> mDatas;
    private LayoutInflater inflater;
    Activity mActivity;
    /**
     * These codes must match both getItemViewType and onCreateViewHolder; 0 is also the fallback
     * for unknown content types.
     */
    private final int VIEW_TYPE_TEXT = 0;
    private final int VIEW_TYPE_VIDEO = 1;
    private final int VIEW_TYPE_EXPRESSION = 2;
    /**
     * A single worker thread, so the gif loads submitted by setFigureView run one after another in
     * submission order.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    public PeopleAdapter(Activity activity, List<ReviewTime> reviewTimeList) {
        mActivity = activity;
        mDatas = reviewTimeList;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        // Content type 1 maps to the voice row, 2 to the image row, and any other value, such as 0
        // or 5, to the text row.
        ReviewTime reviewTime = mDatas.get(position);
        int viewType = VIEW_TYPE_TEXT;
        switch (reviewTime.getContentType()) {
            case 1:
                viewType = VIEW_TYPE_VIDEO;
                break;
            case 2:
                viewType = VIEW_TYPE_EXPRESSION;
                break;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderBase holderBase;
        View view;
        // getItemViewType only returns the three codes, so the default branch is not reached, but
        // it still yields a text row and a holder is never null.
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                // attachToRoot is false because RecyclerView attaches the row itself; passing the
                // parent still lets the layout's params be resolved.
                view = inflater.inflate(R.layout.item_other_info_text, parent, false);
                holderBase = new ViewHolderText(view);
                break;
            case VIEW_TYPE_VIDEO:
                view = inflater.inflate(R.layout.item_other_info_video, parent, false);
                holderBase = new ViewHolderVideo(view);
                break;
            case VIEW_TYPE_EXPRESSION:
                view = inflater.inflate(R.layout.item_other_info_expression, parent, false);
                holderBase = new ViewHolderFigure(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_other_info_text, parent, false);
                holderBase = new ViewHolderText(view);
                break;
        }
        return holderBase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type; the three holder classes are
        // siblings, so at most one instanceof check matches.
        ReviewTime reviewTime = mDatas.get(position);
        if (holder instanceof ViewHolderText) {
            setTextView((ViewHolderText) holder, reviewTime);
        } else if (holder instanceof ViewHolderVideo) {
            setVideoView((ViewHolderVideo) holder, reviewTime);
        } else if (holder instanceof ViewHolderFigure) {
            setFigureView((ViewHolderFigure) holder, reviewTime);
        }
    }

    private void setVideoView(ViewHolderVideo holder, ReviewTime reviewTime) {
        setItemData(reviewTime, holder);
        // Every bind passes the same adapter-wide callback, which is how starting playback in one
        // row stops playback in another.
        holder.voiceView.setVoice(reviewTime.getContentUrl(),
                reviewTime.getContentTime(), callback);
    }

    /**
     * URLs ending in ".gif" go to GifLoadTask on the background thread, which shows the gif view
     * once loaded, and hide the plain ImageView. Other URLs load through Picasso into the plain
     * ImageView, which is made visible here, and hide the gif view. A null or empty URL leaves
     * both views untouched.
     */
    private void setFigureView(ViewHolderFigure holder, ReviewTime reviewTime) {
        setItemData(reviewTime, holder);
        String webUrl = reviewTime.getContentUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            // The suffix runs from the last dot to the end, e.g. "pics/smile.gif" gives ".gif";
            // the comparison is case sensitive, so ".GIF" takes the Picasso branch.
            String suffix = webUrl.substring(webUrl.lastIndexOf("."), webUrl.length());
            // Hidden in both branches so that a recycled row does not show the previous item's gif
            // while the new content loads.
            holder.gifItemWebContent.setVisibility(View.GONE);
            if (TextUtils.equals(suffix, ".gif")) {
                holder.ivItemWebContent.setVisibility(View.GONE);
                mExecutorService.submit(new GifLoadTask(holder.gifItemWebContent, webUrl));
            } else {
                holder.ivItemWebContent.setVisibility(View.VISIBLE);
                Picasso.with(mActivity).load(webUrl).into(holder.ivItemWebContent);
            }
        }
    }

    private void setTextView(ViewHolderText holder, ReviewTime reviewTime) {
        setItemData(reviewTime, holder);
        holder.tvItemOtherInfoContent.setText(reviewTime.getContentStr());
    }

    private void setItemData(final ReviewTime reviewTime, final ViewHolderBase holder) {
        holder.tvItemOtherName.setText(reviewTime.getUserName());
        if (!TextUtils.isEmpty(reviewTime.getUserPhoto())) {
            Picasso.with(mActivity).load(reviewTime.getUserPhoto())
                    .into(holder.civItemOtherInfo);
        }
        // A viewpoint of 1 draws the avatar with setBlue(false); any other value, including 0,
        // draws it with setBlue(true).
        if (reviewTime.getViewpoint() == 1) {
            holder.civItemOtherInfo.setBlue(false);
        } else {
            holder.civItemOtherInfo.setBlue(true);
        }
        holder.tvItemOtherTime.setText(DateUtil.differTime(reviewTime.getAddTime()));
        if (!TextUtils.isEmpty(reviewTime.getCoverImage())) {
            Picasso.with(mActivity).load(reviewTime.getCoverImage()).into(holder.ivItemOtherCover);
        }
        holder.tvItemOtherCover.setText(reviewTime.getTopicName());
        // Appending "" turns the int into text; passing the bare int to setText would be read as a
        // string resource id.
        holder.tvItemOtherLike.setText(reviewTime.getLikeCount() + "");
        holder.llItemOtherInfoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // An isLike of 1 means liked, and any other value shows the unliked icon; the like click
        // handler below reads the same flag.
        if (reviewTime.getIsLike() == 1) {
            holder.ivItemOtherLike.setBackground(mActivity.getResources().getDrawable(R.drawable.sign_liked));
        } else {
            holder.ivItemOtherLike.setBackground(mActivity.getResources().getDrawable(R.drawable.sign_like));
        }
        holder.llItemOtherShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture this bind's reviewTime; setItemData runs on every bind, so
                // a recycled row's listeners are replaced and act on its current item.
                clickShare(reviewTime);
            }
        });
        // Picks like or unlike from getIsLike() of the item. The success callbacks change the
        // holder's icon and counter text, and the ReviewTime's like flag and count.
        holder.llItemOtherLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewTime.getIsLike() == 1) {
                    toUnLikeIt(reviewTime, holder);
                } else {
                    toLikeIt(reviewTime, holder);
                }

            }
        });
        holder.llItemOtherReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailsActivity.launch(mActivity, reviewTime.getReviewId(), -1, -1);
            }
        });
        // A view holds one click listener, so this replaces the empty one set earlier on
        // llItemOtherInfoLink; tapping it opens ContentActivity for the item's topic id with
        // "past".
        holder.llItemOtherInfoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentActivity.launch(mActivity, reviewTime.getTopicId(),"past");
            }
        });
    }

    void clickShare(final ReviewTime review) {
        // The share items from DialogAdapter are laid out in a grid of four columns, and
        // setExpanded(false) opens the dialog unexpanded.
        DialogAdapter dialogAdapter = new DialogAdapter(mActivity, DialogAdapter.TYPE_SHARE);
        DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setContentHolder(new GridHolder(4))
                .setAdapter(dialogAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // A tap on any item logs the review's share URL; the switch has only a
                        // default branch, so the position leads nowhere else.
                        L.v(review.getShareUrl());
                        switch (position) {
                            default:
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .create();
        dialogPlus.show();

    }

    /**
     * The request runs on the io scheduler and the result arrives on the main thread, because
     * onNext touches views. On success it shows the plain icon and the review's count, lowered by
     * one, e.g. 12 becomes 11.
     */
    private void toUnLikeIt(final ReviewTime reviewTime, final ViewHolderBase holderBase) {
        // HttpResultFunc maps the raw response before delivery, and JuliSubscriber receives the
        // success listener together with the activity and an in-progress text.
        ApiService.getInstance().apiManager.undoReviewLike(reviewTime.getReviewId())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        ToastUtils.show("取消成功");
                        // The model is updated along with the views because the click handler
                        // reads getIsLike from this same object, so the next tap sends a like, and
                        // a later rebind shows the new count.
                        reviewTime.setIsLike(0);
                        reviewTime.setLikeCount(reviewTime.getLikeCount() - 1);
                        holderBase.ivItemOtherLike.setBackground(mActivity.getResources().getDrawable(R.drawable.sign_like));
                        holderBase.tvItemOtherLike.setText(reviewTime.getLikeCount() + "");
                    }
                }, mActivity, "取消中..."));
    }

    /**
     * Same flow as toUnLikeIt. On success it shows the liked icon and the review's count, raised
     * by one, e.g. 12 becomes 13.
     */
    private void toLikeIt(final ReviewTime reviewTime, final ViewHolderBase holderBase) {
        ApiService.getInstance().apiManager.doReviewLike(reviewTime.getReviewId())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        holderBase.ivItemOtherLike.setBackground(mActivity.getResources().getDrawable(R.drawable.sign_liked));
                        ToastUtils.show("点赞成功");
                        // Setting the flag to 1 makes the next tap on this item take the unlike
                        // path.
                        reviewTime.setIsLike(1);
                        reviewTime.setLikeCount(reviewTime.getLikeCount() + 1);
                        holderBase.tvItemOtherLike.setText(reviewTime.getLikeCount() + "");
                    }
                }, mActivity, "点赞中..."));
    }

    @Override
    public int getItemCount() {
        // The size of the shared list, so items added through addAll are counted at once.
        return mDatas.size();
    }

    /**
     * Holds the row views common to all three layouts; each of these ids must exist in every item
     * layout, because the binder requires each one.
     */
    class ViewHolderBase extends RecyclerView.ViewHolder {
        @BindView(R.id.civItemOtherInfo)
        CircleImageView civItemOtherInfo;
        @BindView(R.id.tvItemOtherName)
        TextView tvItemOtherName;
        @BindView(R.id.tvItemOtherTime)
        TextView tvItemOtherTime;
        @BindView(R.id.ivItemOtherCover)
        ImageView ivItemOtherCover;
        @BindView(R.id.llItemOtherInfoLink)
        LinearLayout llItemOtherInfoLink;
        @BindView(R.id.tvItemOtherCover)
        TextView tvItemOtherCover;
        @BindView(R.id.llItemOtherShare)
        LinearLayout llItemOtherShare;
        @BindView(R.id.tvItemOtherLike)
        TextView tvItemOtherLike;
        @BindView(R.id.llItemOtherLike)
        LinearLayout llItemOtherLike;
        @BindView(R.id.llItemOtherReview)
        LinearLayout llItemOtherReview;
        @BindView(R.id.ivItemOtherLike)
        ImageView ivItemOtherLike;

        public ViewHolderBase(View itemView) {
            super(itemView);
            // ButterKnife.bind picks its binder from the holder's runtime class, so for a text,
            // voice or figure holder this call already fills the subclass fields as well.
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderText extends ViewHolderBase {
        @BindView(R.id.tvItemOtherInfoContent)
        TextView tvItemOtherInfoContent;

        ViewHolderText(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderVideo extends ViewHolderBase {
        @BindView(R.id.voiceView)
        VoiceView voiceView;

        ViewHolderVideo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderFigure extends ViewHolderBase {
        @BindView(R.id.gifItemWebContent)
        GifTextureView gifItemWebContent;
        @BindView(R.id.ivItemWebContent)
        ImageView ivItemWebContent;

        ViewHolderFigure(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addAll(List<ReviewTime> addList) {
        // Appends to the shared list and redraws every row; rows already on screen are rebound as
        // well.
        mDatas.addAll(addList);
        notifyDataSetChanged();
    }

    // Keeps only one voice playing at a time across the list
    private VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {
        @Override
        public void onStart(VoiceView voiceView) {
            // Any view that is already playing is told to stop before the new one is recorded,
            // e.g. starting row 5 while row 2 plays stops row 2.
            if (isPlayingView != null) {
                isPlayingView.onStop();
            }
            isPlayingView = voiceView;
        }

        @Override
        public void onStop(VoiceView voiceView) {
            // Stop, completion and error all clear the record, so the next start has nothing to
            // stop.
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
     * The VoiceView that is playing now, or null; only the callback above reads and writes it.
     */
    private VoiceView isPlayingView;

    public void onDestroy() {
        // shutdownNow interrupts a running gif load and drops any that are queued; after this,
        // submit rejects new work, so call it only once the list is no longer bound.
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }
}
