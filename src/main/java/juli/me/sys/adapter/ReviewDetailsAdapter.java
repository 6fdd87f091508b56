/*
 * Feeds a ListView that shows one review followed by its replies. Row 0 renders the Review, and
 * each later row renders replies.get(position - 1); the constructor places the top replies at the
 * head of that list. getItemViewType picks a layout from the content type: text, voice, or
 * anything else as an image or GIF expression. getView inflates that layout once, caches a
 * ButterKnife holder in the view tag and hands it to a set method that fills it. The top row goes
 * through setTopData and setTopLiked, while reply rows share setItemData. Delete and like clicks
 * send RxJava requests through ApiService and update the list or the row's views on the main
 * thread. All voice views share one callback so only one clip plays at a time, and GIFs load on a
 * single background thread that onDestroy shuts down.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import juli.me.sys.R;
import juli.me.sys.activity.LikedPeopleActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.activity.ReviewDetailsActivity;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.review.LikeList;
import juli.me.sys.model.review.Review;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.GifLoadTask;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.VoiceView;

import pl.droidsonroids.gif.GifTextureView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row 0 is the review itself and is not stored in replies, so list positions run one ahead of
 * reply indexes. getItemViewType, getView, delReply and the header logic in setItemData all
 * account for that offset of one.
 */
public class ReviewDetailsAdapter extends BaseAdapter{

    /** 图片加载Task */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /** 消息内容的类型数 */
    private final int VIEW_TYPE_COUNT = 4;
    /** 文本 */
    private final int VIEW_TYPE_TEXT = 0x00;
    /** 声音 */
    private final int VIEW_TYPE_VIDEO = 0x01;
    /** 表情 */
    private final int VIEW_TYPE_EXPRESSION = 0x02;

    /** 文本 */
    private final int VIEW_TYPE_TOP_TEXT = -0x01;
    /** 声音 */
    private final int VIEW_TYPE_TOP_VIDEO = -0x02;
    /** 表情 */
    private final int VIEW_TYPE_TOP_EXPRESSION = -0x03;

    /** 语音播放回调，保证同时只有一个在播放 */
    private VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {
        // Stops the previously playing view before recording the new one, so starting a second
        // clip halts the first. The assignment comes after onStop: if stopping reports back
        // through this callback's onStop and clears isPlayingView, v still ends up recorded.
        @Override
        public void onStart(VoiceView v) {
            if (isPlayingView != null) {
                isPlayingView.onStop();
            }
            isPlayingView = v;
        }

        // Clearing the field on stop, completion and error leaves nothing for the next onStart to
        // stop.
        @Override
        public void onStop(VoiceView voiceView) {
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

    /** 声音播放View */
    private VoiceView isPlayingView;

    private LayoutInflater inflater;

    /** 回复list */
    private List<Reply> replies;

    /** Activity */
    private Activity mActivity;

    /** 评价实体 */
    private Review review;

    /** 顶上签名 */
    private Drawable signTopSource;

    /** Top回复数量 */
    private int topRepliesSize;

    /**
     * The replies list passed in is kept by reference, not copied. topReplies are inserted at its
     * front, so it holds the top replies followed by the rest, and addDatas and updateData later
     * change the same list the caller holds. level chooses the sign drawable through initSign.
     */
    public ReviewDetailsAdapter(Activity activity, Review review, List<Reply> replies, List<Reply> topReplies,
            int level) {
        this.review = review;
        mActivity = activity;
        this.replies = replies;
        this.replies.addAll(0, topReplies);

        // Marks where the top replies end. With 2 top replies, rows 1 and 2 show them and row 3
        // starts the remaining replies; setItemData places its headers from this count.
        topRepliesSize = topReplies.size();

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initSign(level);
    }

    /**
     * Maps level 0, 1 and 2 to sign_1, sign_2 and sign_3. Any other level leaves signTopSource
     * null, which hides the sign on the top row and on replies whose user name matches the
     * review's.
     */
    private void initSign(int level){
        switch (level){
            case 0:
                signTopSource = mActivity.getResources().getDrawable(R.drawable.sign_1);
                break;
            case 1:
                signTopSource = mActivity.getResources().getDrawable(R.drawable.sign_2);
                break;
            case 2:
                signTopSource = mActivity.getResources().getDrawable(R.drawable.sign_3);
                break;
            default:
                signTopSource = null;
                break;
        }
    }

    /**
     * Appends after everything already present, including the top replies, then redraws.
     */
    public void addDatas(List<Reply> moreDatas){
        this.replies.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, top replies included. topRepliesSize keeps its constructor value,
     * so setItemData still places the headers by that count.
     */
    public void updateData(List<Reply> moreDatas){
        this.replies.clear();
        this.replies.addAll(moreDatas);
        notifyDataSetChanged();
    }

    @Override public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Position 0 takes one of the negative top types from the review's content type, and later
     * rows take 0, 1 or 2 from the reply's content type. In both cases 0 is text, 1 is voice, and
     * every other value falls to the expression layout, so a content type of 5 renders as an image
     * row.
     */
    @Override public int getItemViewType(int position) {
        Reply reply;
        if(position == 0){
            switch (review.getContentType()) {
                case 0: // 文本
                    return VIEW_TYPE_TOP_TEXT;
                case 1:	// 声音
                    return VIEW_TYPE_TOP_VIDEO;
                default: // 表情
                    return VIEW_TYPE_TOP_EXPRESSION;
            }
        }
        // position - 1 skips the review row; position 3 reads replies.get(2).
        reply= replies.get(position-1);
        switch (reply.getContentType()) {
            case 0: // 文本
                return VIEW_TYPE_TEXT;
            case 1:	// 声音
                return VIEW_TYPE_VIDEO;
            default: // 表情
                return VIEW_TYPE_EXPRESSION;
        }
    }

    @Override
    public int getCount() {
        // One more than replies for the review row, so with no replies the list still shows the
        // review alone.
        return replies.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Reply at that row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch follows one pattern. When convertView is null it inflates the layout and stores
     * a new holder in the view tag; otherwise it casts the tag back. It then fills the holder. The
     * cast relies on the list handing back only views created for the same type that
     * getItemViewType reports for this position.
     */
    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // Stays null for the review row; only the reply branches read it.
        Reply reply = null;
        if(position != 0) reply = replies.get(position - 1);

        if(type == VIEW_TYPE_TOP_TEXT){
            VHTText h;
            if(convertView == null){
                // attachToRoot is false, so the row gets the parent's layout params but is
                // returned unattached, which is what getView must return.
                convertView = inflater.inflate(R.layout.item_web_content_text_top, parent, false);
                h = new VHTText(convertView);
                convertView.setTag(h);
            }else{
                h = (VHTText) convertView.getTag();
            }
            setVHTText(h);
        }else if(type == VIEW_TYPE_TOP_VIDEO) {
            VHTVideo h;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_web_content_video_top, parent, false);
                h = new VHTVideo(convertView);
                convertView.setTag(h);
            }else{
                h = (VHTVideo) convertView.getTag();
            }
            setVHTVideo(h);
        }else if(type == VIEW_TYPE_TOP_EXPRESSION){
            VHTExpression h;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_web_content_expression_top, parent, false);
                h = new VHTExpression(convertView);
                convertView.setTag(h);
            }else{
                h = (VHTExpression) convertView.getTag();
            }
            setVHTExpression(h);
        }else{
            if(type == VIEW_TYPE_TEXT){
                VHText h;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_web_content_text, parent, false);
                    h = new VHText(convertView);
                    convertView.setTag(h);
                }else{
                    h = (VHText) convertView.getTag();
                }
                // position is passed on so setItemData can place the section headers and delReply
                // can remove the right entry.
                setTextTypeView(h, reply, position);
            }else if(type == VIEW_TYPE_VIDEO) {
                VHVideo h;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_web_content_video, parent, false);
                    h = new VHVideo(convertView);
                    convertView.setTag(h);
                }else{
                    h = (VHVideo) convertView.getTag();
                }
                setVideoTypeView(h, reply, position);
            }else{
                VHExpression h;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_web_content_expression, parent, false);
                    h = new VHExpression(convertView);
                    convertView.setTag(h);
                }else{
                    h = (VHExpression) convertView.getTag();
                }
                setExpressionTypeView(h, reply, position);
            }
        }

        return convertView;
    }

    /**
     * 文本顶上
     */
    private void setVHTText(VHTText holder){
        // The top setters take their data from the review field, so holder is their only argument;
        // setTopLiked fills the liked-user avatars from the review's like list.
        setTopData(holder);
        setTopLiked(holder,review);
        holder.tvItemWebContent.setText(review.getContentStr());
    }

    /**
     * 表情顶上
     */
    private void setVHTExpression(VHTExpression holder){
        setTopData(holder);
        setTopLiked(holder,review);

        String figureUrl = review.getContentUrl();
        if(!TextUtils.isEmpty(figureUrl)){
            // The suffix runs from the last dot to the end. face.gif gives .gif and goes to the
            // GIF loader, while face.png goes to Picasso. The test is case-sensitive, so face.GIF
            // takes the Picasso branch. A URL with no dot makes lastIndexOf return -1, and
            // substring then throws StringIndexOutOfBoundsException.
            String suffix = figureUrl.substring(figureUrl.lastIndexOf("."), figureUrl.length());
            if (TextUtils.equals(suffix, ".gif")) {
                // GifLoadTask gets the GifTextureView and the URL and runs on the single-thread
                // executor, so several GIFs load one after another in the order their rows were
                // bound.
                mExecutorService.submit(new GifLoadTask(holder.gifItemWebContent,figureUrl));
            } else {
                holder.ivItemWebContent.setVisibility(View.VISIBLE);
                Picasso.with(mActivity)
                        .load(figureUrl)
                        .into(holder.ivItemWebContent);
            }
        }
    }

    /**
     * 音频顶上
     */
    private void setVHTVideo(VHTVideo holder){
        setTopData(holder);
        setTopLiked(holder,review);
        // Passing the shared callback makes the top clip part of the one-at-a-time playback,
        // alongside reply voice rows.
        holder.voiceView.setVoice(review.getContentUrl(), review.getContentTime(), callback);
    }

    /**
     * TopHolder共同部分
     */
    class VHTBase{
        /**
         * Several field names repeat those of VHBase but are bound to Top-suffixed ids, so the top
         * layouts must use these ids rather than the reply ones.
         */
        @BindView(R.id.ivItemWebContentTopAvatar)
        CircleImageView ivItemWebContentAvatar;
        @BindView(R.id.tvItemWebContentTopName)
        TextView tvItemWebContentName;
        @BindView(R.id.ivItemWebContentTopSex)
        ImageView ivItemWebContentSex;
        @BindView(R.id.tvItemWebContentTopLevel)
        TextView tvItemWebContentLevel;
        @BindView(R.id.ivItemWebContentTopLike)
        ImageView ivItemWebContentLike;
        @BindView(R.id.ivItemWebContentTopSign)
        ImageView ivItemWebContentTopSign;
        @BindView(R.id.tvItemWebContentTopNum)
        TextView tvItemWebContentNum;
        @BindView(R.id.tvItemWebContentTopTime)
        TextView tvItemWebContentTime;
        @BindView(R.id.tvItemWebContentLiked)
        TextView tvItemWebContentLiked;
        @BindView(R.id.tvItemWebContentTopReply)
        TextView tvItemWebContentReply;
        @BindView(R.id.tvItemWebContentTopDel)
        TextView tvItemWebContentTopDel;
        @BindView(R.id.rlItemWebContentTop)
        RelativeLayout rlItemWebContent;
        @BindView(R.id.llItemWebContentLiked)
        LinearLayout llItemWebContentLiked;

        /**
         * Ten liked-user avatar slots, filled in order by setTopLiked for like-list indexes 0 to
         * 9.
         */
        @BindView(R.id.cItemWebContentTop1)
        CircleImageView c1;
        @BindView(R.id.cItemWebContentTop2)
        CircleImageView c2;
        @BindView(R.id.cItemWebContentTop3)
        CircleImageView c3;
        @BindView(R.id.cItemWebContentTop4)
        CircleImageView c4;
        @BindView(R.id.cItemWebContentTop5)
        CircleImageView c5;
        @BindView(R.id.cItemWebContentTop6)
        CircleImageView c6;
        @BindView(R.id.cItemWebContentTop7)
        CircleImageView c7;
        @BindView(R.id.cItemWebContentTop8)
        CircleImageView c8;
        @BindView(R.id.cItemWebContentTop9)
        CircleImageView c9;
        @BindView(R.id.cItemWebContentTop10)
        CircleImageView c10;

        public VHTBase(View view) {
            // ButterKnife.bind selects the binder from the runtime class of this. For a VHTText,
            // VHTVideo or VHTExpression, this call therefore already runs that subclass's binder
            // and fills its extra fields as well.
            ButterKnife.bind(this, view);
        }
    }

    class VHTText extends VHTBase{
        @BindView(R.id.tvItemWebContentTop)
        TextView tvItemWebContent;

        VHTText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHTExpression extends VHTBase{
        @BindView(R.id.ivItemWebContentTop)
        ImageView ivItemWebContent;
        @BindView(R.id.gifItemWebContentTop)
        GifTextureView gifItemWebContent;

        VHTExpression(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHTVideo extends VHTBase{
        @BindView(R.id.voiceView)
        VoiceView voiceView;

        VHTVideo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 回复Holder共同部分
     */
    class VHBase{
        /**
         * Reply-row fields bound to ids without the Top suffix. Each reply layout must contain all
         * of them, including the title and delete views that setItemData shows or hides per row.
         */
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
        @BindView(R.id.ivItemWebContentSign)
        ImageView ivItemWebContentSign;
        @BindView(R.id.tvItemWebContentNum)
        TextView tvItemWebContentNum;
        @BindView(R.id.tvItemWebContentReply)
        TextView tvItemWebContentReply;
        @BindView(R.id.rlItemWebContent)
        RelativeLayout rlItemWebContent;
        @BindView(R.id.tvItemWebContentDel)
        TextView tvItemWebContentDel;
        @BindView(R.id.tvItemWebContentTitle)
        TextView tvItemWebContentTitle;
        @BindView(R.id.tvItemWebContentTime)
        TextView tvItemWebContentTime;

        VHBase(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class VHText extends VHBase{
        @BindView(R.id.tvItemWebContent)
        TextView tvItemWebContent;

        VHText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHExpression extends VHBase{
        @BindView(R.id.ivItemWebContent)
        ImageView ivItemWebContent;
        @BindView(R.id.gifItemWebContent)
        GifTextureView gifItemWebContent;
        @BindView(R.id.tvItemWebContentTo)
        TextView tvItemWebContentTo;

        VHExpression(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHVideo extends VHBase{
        @BindView(R.id.voiceView)
        VoiceView voiceView;
        @BindView(R.id.tvItemWebContentTo)
        TextView tvItemWebContentTo;

        VHVideo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 对顶上数据进行设置
     * @param holder Holder
     */
    private void setTopData(final VHTBase holder){
        // The avatar is loaded only when a photo URL is present, and sign_default is shown if
        // loading fails.
        if(!TextUtils.isEmpty(review.getUserPhoto())){
            Picasso.with(mActivity)
                    .load(review.getUserPhoto())
                    .error(R.drawable.sign_default)
                    .into(holder.ivItemWebContentAvatar);
        }

        // Listeners are replaced on every bind and read review when clicked, so a tap opens the
        // review author's page with false as the last argument.
        holder.ivItemWebContentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleCenterActivity.launch(mActivity, review.getUserId(), false);
            }
        });

        holder.tvItemWebContentName.setText(review.getUserName());

        // Sex 1 selects sign_man; every other value, including 0, selects sign_feman.
        if(review.getSex() == 1){
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_man);
        }else{
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_feman);
        }

        // Only viewpoint 1 calls setBlue(false); any other value calls setBlue(true). Reply
        // avatars and liked avatars follow the same rule.
        if(review.getViewpoint() == 1){
            holder.ivItemWebContentAvatar.setBlue(false);
        }else{
            holder.ivItemWebContentAvatar.setBlue(true);
        }

        holder.tvItemWebContentLevel.setText("LV"+review.getGrade());

        // isLike 1 colours the count with colorLike and shows sign_liked. Any other value sets the
        // grey colour and sign_like, so both states are written on every bind.
        if(review.getIsLike() == 1){ // 点赞
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorLike));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_liked));
        }else{
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_like));
        }

        // Counts are joined onto the label text: a reply count of 5 gives 5条回复, and a like count
        // of 12 gives 12个人赞过.
        holder.tvItemWebContentReply.setText(review.getReplyCount()+"条回复");
        holder.tvItemWebContentTime.setText(review.getAddTime());

        holder.llItemWebContentLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikedPeopleActivity.launch(mActivity,review.getReviewId());
            }
        });

        holder.tvItemWebContentLiked.setText(review.getLikeCount()+"个人赞过");

        if(signTopSource == null){
            holder.ivItemWebContentTopSign.setVisibility(View.GONE);
        }else{
            holder.ivItemWebContentTopSign.setVisibility(View.VISIBLE);
            holder.ivItemWebContentTopSign.setBackgroundDrawable(signTopSource);
        }

        // The review's numeric user id is turned into text, so 42 becomes "42", and compared with
        // the string SPUtils.getUserId returns. Only a match shows the delete button and wires it
        // to delReview. TextUtils.equals returns false rather than throwing if that string is
        // null.
        if(TextUtils.equals(""+review.getUserId(), SPUtils.getUserId())){
            holder.tvItemWebContentTopDel.setVisibility(View.VISIBLE);

            holder.tvItemWebContentTopDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delReview(review.getReviewId());
                }
            });
        }else{
            // Both branches set visibility, so a rebound row does not keep the button state from
            // an earlier bind.
            holder.tvItemWebContentTopDel.setVisibility(View.GONE);
        }
    }

    /**
     * The request runs on the io scheduler, and observeOn delivers the result on the main thread,
     * where onNext shows a toast and finishes the screen. onNext casts mActivity to
     * ReviewDetailsActivity, so this path needs the adapter to be built with that activity, or the
     * cast throws ClassCastException.
     */
    private void delReview(Integer reviewId){
        ApiService.getInstance().apiManager.delReview(reviewId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        ToastUtils.show("删除成功");
                        // 关闭activity
                        ((ReviewDetailsActivity)mActivity).finishForResult();
                    }
                },mActivity,"删除中..."));
    }

    /**
     * 点赞用户列表
     * @param review Review
     */
    private void setTopLiked(VHTBase holder, Review review){
        // Walks the like list in order and stops at the first entry with an empty photo, so later
        // entries are not shown even if they have photos. Indexes 0 to 9 map to c1 to c10. From
        // index 10 on, no case matches and the loop goes on without effect, so with 12 liked users
        // that all have photos, c1 to c10 show the first ten. This method only ever sets the slots
        // VISIBLE.
        for(int i = 0;i<review.getLikeList().size();i++){
            LikeList like = review.getLikeList().get(i);
            if(TextUtils.isEmpty(like.getUserPhoto())){ // 如果为空break
                break;
            }
            switch (i){
                case 0:
                    holder.c1.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c1);

                    if(like.getViewpoint()==1){
                        holder.c1.setBlue(false);
                    }else{
                        holder.c1.setBlue(true);
                    }
                    break;
                case 1:
                    holder.c2.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c2);
                    if(like.getViewpoint()==1){
                        holder.c2.setBlue(false);
                    }else{
                        holder.c2.setBlue(true);
                    }

                    break;
                case 2:
                    holder.c3.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c3);
                    if(like.getViewpoint()==1){
                        holder.c3.setBlue(false);
                    }else{
                        holder.c3.setBlue(true);
                    }
                    break;
                case 3:
                    holder.c4.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c4);
                    if(like.getViewpoint()==1){
                        holder.c4.setBlue(false);
                    }else{
                        holder.c4.setBlue(true);
                    }
                    break;
                case 4:
                    holder.c5.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c5);
                    if(like.getViewpoint()==1){
                        holder.c5.setBlue(false);
                    }else{
                        holder.c5.setBlue(true);
                    }
                    break;
                case 5:
                    holder.c6.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c6);
                    if(like.getViewpoint()==1){
                        holder.c6.setBlue(false);
                    }else{
                        holder.c6.setBlue(true);
                    }
                    break;
                case 6:
                    holder.c7.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c7);
                    if(like.getViewpoint()==1){
                        holder.c7.setBlue(false);
                    }else{
                        holder.c7.setBlue(true);
                    }
                    break;
                case 7:
                    holder.c8.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c8);
                    if(like.getViewpoint()==1){
                        holder.c8.setBlue(false);
                    }else{
                        holder.c8.setBlue(true);
                    }
                    break;
                case 8:
                    holder.c9.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c9);
                    if(like.getViewpoint()==1){
                        holder.c9.setBlue(false);
                    }else{
                        holder.c9.setBlue(true);
                    }
                    break;
                case 9:
                    holder.c10.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(like.getUserPhoto())
                            .into(holder.c10);

                    if(like.getViewpoint()==1){
                        holder.c10.setBlue(false);
                    }else{
                        holder.c10.setBlue(true);
                    }
                    break;
            }
        }
    }

    /**
     * 文本类型消息数据处理
     */
    private void setTextTypeView(VHText holder, final Reply reply, final int position){
        setItemData(holder, reply,position);

        String contentStr = reply.getContentStr();

        // A target user id of 0 marks a reply to the review itself, shown as the bare content. Any
        // other id prefixes the content, so target name abc and content hi give 回复 @abc :hi, and
        // the mention becomes a link.
        if(reply.getTargetUserId() == 0){
            holder.tvItemWebContent.setText(contentStr);
            // Returning here skips LinkBuilder, and setText with a plain string replaces any link
            // spans left from an earlier bind of this view.
            return;
        }

        contentStr = "回复 @"+reply.getTargetUserName()+" :" + contentStr;
        holder.tvItemWebContent.setText(contentStr);

        Link mentions = getLink(reply);

        // build() reads the text already in the view and applies the link spans to it, so setText
        // must come first.
        LinkBuilder.on(holder.tvItemWebContent)
                .addLink(mentions)
                .build();

        // Installing link handling through build() sets a movement method, and in Android that
        // makes the TextView focusable and clickable. These calls switch that off again, so they
        // must stay after build(); placed before it, they would be overridden.
        holder.tvItemWebContent.setFocusable(false);
        holder.tvItemWebContent.setFocusableInTouchMode(false);
        holder.tvItemWebContent.setClickable(false);
    }

    /**
     * 表情类型消息数据处理
     */
    private void setExpressionTypeView(VHExpression holder, final Reply reply,final int position){
        setItemData(holder, reply,position);
        String figureUrl = reply.getContentUrl();
        if(!TextUtils.isEmpty(figureUrl)){
            // Same suffix rule as the top expression row: .gif goes to the GIF executor, anything
            // else to Picasso, and a URL without a dot throws.
            String suffix = figureUrl.substring(figureUrl.lastIndexOf("."), figureUrl.length());
            if (TextUtils.equals(suffix, ".gif")) {
                mExecutorService.submit(new GifLoadTask(holder.gifItemWebContent,figureUrl));
            } else {
                holder.ivItemWebContent.setVisibility(View.VISIBLE);
                Picasso.with(mActivity)
                        .load(figureUrl)
                        .into(holder.ivItemWebContent);
            }
        }

        // Only replies aimed at a user get the 回复 @name : line and its mention link. The image is
        // the content, so nothing follows the colon.
        if(reply.getTargetUserId() != 0){

            String contentStr = "回复 @"+reply.getTargetUserName()+" :";
            holder.tvItemWebContentTo.setText(contentStr);

            Link mentions = getLink(reply);

            LinkBuilder.on(holder.tvItemWebContentTo)
                    .addLink(mentions)
                    .build();

            // Reset after build() for the same reason as in setTextTypeView.
            holder.tvItemWebContentTo.setFocusable(false);
            holder.tvItemWebContentTo.setFocusableInTouchMode(false);
            holder.tvItemWebContentTo.setClickable(false);
        }

    }

    /**
     * 音频类型消息数据处理
     *
     * @param holder  VHVideo
     * @param reply Reply
     */
    private void setVideoTypeView(VHVideo holder, final Reply reply, final int position) {
        setItemData(holder, reply,position);

        // Each voice row shares callback, so starting one stops whichever reply row or top row was
        // playing.
        holder.voiceView.setVoice(reply.getContentUrl(), reply.getContentTime(), callback);

        if(reply.getTargetUserId() != 0){

            String contentStr = "回复 @"+reply.getTargetUserName()+" :";
            holder.tvItemWebContentTo.setText(contentStr);

            Link mentions = getLink(reply);

            LinkBuilder.on(holder.tvItemWebContentTo)
                    .addLink(mentions)
                    .build();

            holder.tvItemWebContentTo.setFocusable(false);
            holder.tvItemWebContentTo.setFocusableInTouchMode(false);
            holder.tvItemWebContentTo.setClickable(false);
        }
    }

    /**
     * Item数据
     *
     * @param holder ：VHBase
     */
    private void setItemData( final VHBase holder, final Reply reply, final int position) {
        // Loaded only when the reply has a photo URL; unlike the top row, no error drawable is
        // set.
        if(!TextUtils.isEmpty(reply.getUserPhoto()))
            Picasso.with(mActivity)
                .load(reply.getUserPhoto())
                .into(holder.ivItemWebContentAvatar);

        // The title is hidden first and then shown only at the two section starts. With
        // topRepliesSize 2, position 1 shows 热门评论 above the first top reply, position 3 (2 + 1)
        // shows 全部评论 above the first remaining reply, and every other row hides it. With no top
        // replies, neither header appears.
        holder.tvItemWebContentTitle.setVisibility(View.GONE);
        if(topRepliesSize > 0 && position == 1){
            holder.tvItemWebContentTitle.setText("热门评论");
            holder.tvItemWebContentTitle.setVisibility(View.VISIBLE);
        }else if(topRepliesSize > 0 && position == topRepliesSize+1){
            holder.tvItemWebContentTitle.setText("全部评论");
            holder.tvItemWebContentTitle.setVisibility(View.VISIBLE);
        }

        holder.ivItemWebContentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleCenterActivity.launch(mActivity, reply.getUserId(),false);
            }
        });

        holder.tvItemWebContentName.setText(reply.getUserName());

        if(reply.getUserSex() == 1){
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_man);
        }else{
            holder.ivItemWebContentSex.setBackgroundResource(R.drawable.sign_feman);
        }

        if(reply.getViewpoint1() == 1){
            holder.ivItemWebContentAvatar.setBlue(false);
        }else{
            holder.ivItemWebContentAvatar.setBlue(true);
        }

        holder.tvItemWebContentLevel.setText("LV"+reply.getUserGrade());

        // Passes this holder to toLikeIt, which updates the holder's views directly once the
        // request succeeds.
        holder.ivItemWebContentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLikeIt(reply.getReplyId(),holder);
            }
        });

        // The int count becomes plain text here, and toLikeIt parses this same text back, so it
        // must stay a bare number.
        holder.tvItemWebContentNum.setText(""+reply.getLikeCount());

        if(reply.getIsLike() == 1){ // 点赞
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorLike));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_liked));
        }else{
            holder.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
            holder.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_like));
        }

        holder.tvItemWebContentTime.setText(reply.getAddTime());

        holder.tvItemWebContentReply.setVisibility(View.GONE);

        L.v(reply.getUserId()+">>>"+this.review.getUserId());
        // The review author's replies are recognised by equal user names, not ids. For them, a
        // null signTopSource hides the sign and greys the name; otherwise the sign drawable is
        // shown and the name turns red.
        if(TextUtils.equals(reply.getUserName(),this.review.getUserName())){

            if(signTopSource == null){
                holder.ivItemWebContentSign.setVisibility(View.GONE);
                holder.tvItemWebContentName.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
            }else{
                holder.ivItemWebContentSign.setImageDrawable(signTopSource);
                holder.ivItemWebContentSign.setVisibility(View.VISIBLE);
                holder.tvItemWebContentName.setTextColor(mActivity.getResources().getColor(R.color.colorTextRed));
            }
        }

        // Same string comparison as for the review: the reply's numeric user id as text against
        // SPUtils.getUserId. Only a match shows the delete button, wired to delReply with this
        // row's position.
        if(TextUtils.equals(""+reply.getUserId(), SPUtils.getUserId())){
            holder.tvItemWebContentDel.setVisibility(View.VISIBLE);

            holder.tvItemWebContentDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delReply(reply.getReplyId(), position);
                }
            });
        }else{
            holder.tvItemWebContentDel.setVisibility(View.GONE);
        }
    }


    /**
     * 删除回复
     * @param replyId 回复ID
     */
    private void delReply(Integer replyId, final int position){
        // After the server call succeeds, removes entry position - 1, the reply this row showed,
        // since row 0 is the review; deleting at position 4 removes replies.get(3). The list is
        // then told through notifyDataSetInvalidated.
        ApiService.getInstance().apiManager.delReviewReply(replyId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        replies.remove(position - 1);
                        notifyDataSetInvalidated();

                        ToastUtils.show("删除成功");
                    }
                },mActivity,"删除中..."));
    }

    /**
     * After the server accepts the like, only the row's views change. The icon becomes sign_liked,
     * the count turns colorLike, and the count text is parsed and raised by one, so 7 becomes 8.
     * The text must be a plain integer, as setItemData writes it, or parseInt throws
     * NumberFormatException.
     */
    private void toLikeIt(Integer replyId, final VHBase base){
        ApiService.getInstance().apiManager.doReviewReplyLike(replyId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        // 更改图标和颜色
                        base.ivItemWebContentLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sign_liked));
                        base.tvItemWebContentNum.setTextColor(mActivity.getResources().getColor(R.color.colorLike));

                        // 数量加1
                        int num = Integer.parseInt(base.tvItemWebContentNum.getText().toString());
                        base.tvItemWebContentNum.setText(""+(num+1));

                        ToastUtils.show("点赞成功");
                    }
                },mActivity));
    }

    @NonNull
    private Link getLink(final Reply reply) {
        // Matches @ followed by one to fifteen word characters, so a longer name is highlighted
        // only for its first fifteen. onClick ignores clickedText, so any match in the text,
        // including one typed inside the reply content, opens the reply's target user.
        Link mentions = new Link(Pattern.compile("@\\w{1,15}"));

        mentions.setTextColor(mActivity.getResources().getColor(R.color.colorUserName));
        mentions.setHighlightAlpha(.4f);
        mentions.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                PeopleCenterActivity.launch(mActivity, reply.getTargetUserId(),false);
            }
        });
        return mentions;
    }

    public void onDestroy(){
        // shutdownNow interrupts a running GIF task and drops queued ones. After this, binding a
        // GIF row again makes submit throw RejectedExecutionException.
        if(mExecutorService != null)
            mExecutorService.shutdownNow();
    }
}
