/*
 * Feeds a list of review and reply notices to a list view, with three row layouts chosen by each
 * Review's content type: 0 text, 1 voice, 2 image. getView sends each position to a set-type
 * method. That method inflates its layout when no view is passed in, keeps a holder in the view's
 * tag and reuses it for recycled views. Each set-type method calls setData for the sender header
 * and the quoted own content, then fills its own content view. Every voice view in every row
 * shares one callback, which tracks the single view that is playing. addAll appends to the list
 * the adapter reads and then refreshes the rows.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.model.notice.Review;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.widget.VoiceView;

public class MsgReviewAdapter extends BaseAdapter {

    /**
     * getItemViewType returns the review's content type unchanged, so these values must match that
     * field and stay within 0 to TYPE_COUNT - 1, which the list view requires of view types.
     */
    private final int TYPE_COUNT = 3;
    private final int TYPE_TEXT = 0;
    private final int TYPE_VIDEO = 1;
    private final int TYPE_EXPRESSION = 2;
    private List<Review> reviews;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the views that all three row layouts share. setData fills them for every type, and
     * each subclass adds the single view that only its own layout has.
     */
    class VHBase {
        @BindView(R.id.civItemReplyInfo)
        CircleImageView civItemReplyInfo;
        @BindView(R.id.tvItemReplyName)
        TextView tvItemReplyName;
        @BindView(R.id.tvItemReplyTime)
        TextView tvItemReplyTime;
        @BindView(R.id.ivItemReplySex)
        ImageView ivItemReplySex;
        @BindView(R.id.tvItemReplyLevelInfo)
        TextView tvItemReplyLevelInfo;
        @BindView(R.id.tvItemReplyReply)
        TextView tvItemReplyReply;
        @BindView(R.id.tvItemReplyTig)
        TextView tvItemReplyTig;
        @BindView(R.id.tvItemReplyInfoMyContent)
        EmojiconTextView tvItemReplyInfoMyContent;
        @BindView(R.id.ivItemReplyInfoMyContent)
        ImageView ivItemReplyInfoMyContent;
        @BindView(R.id.replyVoiceView)
        VoiceView replyVoiceView;

        VHBase(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class VHText extends VHBase {

        @BindView(R.id.tvItemReplyInfoContent)
        EmojiconTextView tvItemReplyInfoContent;

        VHText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHVideo extends VHBase {
        @BindView(R.id.voiceView)
        VoiceView voiceView;

        VHVideo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VHExpression extends VHBase {
        @BindView(R.id.ivItemReplyInfoContent)
        ImageView ivItemReplyInfoContent;

        VHExpression(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An Activity is required because its layout inflater is used. The list is stored as given, so
     * addAll, and changes made to it from outside, appear after notifyDataSetChanged.
     */
    public MsgReviewAdapter(List<Review> reviews, Activity context) {
        this.reviews = reviews;
        this.context = context;
        inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Review getItem(int i) {
        return reviews.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        return reviews.get(position).getContentType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable across inserts.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Each case hands over the convertView. The list view only passes back a view of the same
        // view type, so the cast of its tag inside each method matches the holder class that
        // method created.
        switch (getItemViewType(i)) {
            case TYPE_TEXT:
                view = setTextType(view, viewGroup, getItem(i));
                break;
            case TYPE_VIDEO:
                view = setVideoType(view, viewGroup, getItem(i));
                break;
            case TYPE_EXPRESSION:
                view = setExpressionType(view, viewGroup, getItem(i));
                break;
        }

        return view;

    }

    private View setExpressionType(View view, ViewGroup viewGroup, final Review item) {
        final VHExpression holder;
        // A null view means nothing can be recycled. The layout is inflated without attaching it
        // to the parent, and its holder goes into the tag so that later reuse skips the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_reply_expression, viewGroup, false);
            holder = new VHExpression(view);
            view.setTag(holder);
        } else {
            holder = (VHExpression) view.getTag();
        }
        setData(holder, item);

        // Recycled rows keep the previous image. With no URL, any pending load into this view is
        // cancelled and the image is cleared, so an earlier row's picture neither stays nor
        // arrives late.
        if (!TextUtils.isEmpty(item.getContentUrl())) {
            Picasso.with(context)
                    .load(item.getContentUrl())
                    .error(R.drawable.sign_default)
                    .into(holder.ivItemReplyInfoContent);
        } else {
            Picasso.with(context).cancelRequest(holder.ivItemReplyInfoContent);
            holder.ivItemReplyInfoContent.setImageDrawable(null);
        }
        return view;
    }

    private View setVideoType(View view, ViewGroup viewGroup, Review item) {
        VHVideo holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_reply_video, viewGroup, false);
            holder = new VHVideo(view);
            view.setTag(holder);
        } else {
            holder = (VHVideo) view.getTag();
        }
        setData(holder, item);
        // The shared callback is passed in, so starting playback here stops whatever voice view in
        // the list was playing.
        holder.voiceView.setVoice(item.getContentUrl(), item.getContentTime(), callback);
        return view;
    }

    @NonNull
    private View setTextType(View view, ViewGroup viewGroup, Review item) {
        VHText holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_reply_text, viewGroup, false);
            holder = new VHText(view);
            view.setTag(holder);
        } else {
            holder = (VHText) view.getTag();
        }
        setData(holder, item);
        // The text row sets only its content string. The sender header and the quoted own content
        // come from setData above.
        holder.tvItemReplyInfoContent.setText(item.getContentStr());


        return view;
    }

    private void setData(VHBase holder, final Review item) {
        // With a photo URL, the avatar loads it and falls back to the default drawable on error.
        // With none, the pending load is cancelled and the default is set directly, so a recycled
        // row does not keep another sender's avatar.
        if (!TextUtils.isEmpty(item.getFromUserPhoto())) {
            Picasso.with(context)
                    .load(item.getFromUserPhoto())
                    .error(R.drawable.sign_default)
                    .into(holder.civItemReplyInfo);
        } else {
            Picasso.with(context).cancelRequest(holder.civItemReplyInfo);
            holder.civItemReplyInfo.setImageResource(R.drawable.sign_default);
        }
        // The listener is set again on every bind so that it captures this row's item. A click
        // then opens the profile of this sender and not the one from the row that used the view
        // before.
        holder.civItemReplyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleCenterActivity.launch(context, item.getFromUserId(), false);
            }
        });

        // Notice type 2 labels the quoted text "My comment:". Any other type labels it "My
        // reply:".
        if (item.getNoticeType() == 2) {
            holder.tvItemReplyTig.setText("我的评论:");
        } else {
            holder.tvItemReplyTig.setText("我的回复:");
        }

        // Sex 1 selects the male icon. Every other value, including 0, selects the female icon.
        if (item.getFromUserSex() == 1) {
            holder.ivItemReplySex.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_man));
        } else {
            holder.ivItemReplySex.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_feman));
        }

        // Viewpoint 1 turns the avatar's blue setting off. Any other value turns it on.
        if (item.getFromUserViewpoint() == 1) {
            holder.civItemReplyInfo.setBlue(false);
        } else {
            holder.civItemReplyInfo.setBlue(true);
        }
        // The level is shown with an "LV" prefix. For example, grade 5 shows as "LV5".
        holder.tvItemReplyLevelInfo.setText("LV" + item.getFromUserGrade());
        holder.tvItemReplyName.setText(item.getFromUserName());

        holder.civItemReplyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PeopleCenterActivity.launch(context, item.getFromUserId(), false);
            }
        });

        // The time text is whatever DateUtil.differTime returns for the item's add time.
        holder.tvItemReplyTime.setText(DateUtil.differTime(item.getAddTime()));

        // The own-content type selects which of the three own-content views is shown. For types 0,
        // 1 and 2, exactly one of them is made visible and the other two are hidden.
        switch (item.getMyContentType()) {
            case 0:
                holder.tvItemReplyInfoMyContent.setVisibility(View.VISIBLE);
                holder.replyVoiceView.setVisibility(View.GONE);
                holder.ivItemReplyInfoMyContent.setVisibility(View.GONE);
                holder.tvItemReplyInfoMyContent.setText(item.getMyContentStr());
                break;
            case 1:
                holder.tvItemReplyInfoMyContent.setVisibility(View.GONE);
                holder.replyVoiceView.setVisibility(View.VISIBLE);
                holder.ivItemReplyInfoMyContent.setVisibility(View.GONE);
                // The quoted voice uses the same shared callback as the row's main voice view.
                // Both therefore count toward the single view allowed to play.
                holder.replyVoiceView.setVoice(item.getMyContentUrl(), item.getMyContentTime(), callback);
                break;
            case 2:
                holder.tvItemReplyInfoMyContent.setVisibility(View.GONE);
                holder.replyVoiceView.setVisibility(View.GONE);
                holder.ivItemReplyInfoMyContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getMyContentUrl())) {
                    Picasso.with(context)
                            .load(item.getMyContentUrl())
                            .error(R.drawable.sign_default)
                            .into(holder.ivItemReplyInfoMyContent);
                }
                break;
        }
    }

    /**
     * The new items are appended to the list held by reference. notifyDataSetChanged then makes
     * the list view ask again for the count and the rows.
     */
    public void addAll(List<Review> list) {
        reviews.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The voice view currently playing, or null when none is. Only the shared callback below reads
     * or writes it.
     */
    private VoiceView isPlayingView;

    // Keeps only one voice playing at a time: starting a new one stops the previous.
    private VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {

        @Override
        public void onStart(VoiceView voiceView) {
            // The previous view is stopped before the new one is recorded. Because the assignment
            // comes last, the new view ends up as the current one whatever the stop call does in
            // between.
            if (isPlayingView != null) {
                isPlayingView.onStop();
            }
            isPlayingView = voiceView;
        }

        @Override
        public void onStop(VoiceView voiceView) {
            // Stopping, finishing and failing each clear the current view. The next onStart then
            // has no earlier view to stop.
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
}
