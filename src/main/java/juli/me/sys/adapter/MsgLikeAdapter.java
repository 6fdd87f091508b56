/*
 * Fills the rows of a list of like notices, where each row shows the sender's avatar and name, a
 * label, a relative time and one piece of the user's own content. getView reuses row views through
 * a holder stored in the view's tag, and setData writes every field of a holder from one Like. The
 * content area shows text, a voice clip or an expression image, chosen by content type. One
 * callback shared by all rows tracks which voice view is playing, so that only one plays at a
 * time.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.model.notice.Like;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.widget.VoiceView;

public class MsgLikeAdapter extends BaseAdapter {
    /**
     * Kept by reference rather than copied, so addAll grows the caller's list as well.
     */
    private List<Like> likes;

    private Context context;
    private LayoutInflater inflater;

    /**
     * These are compared with getMyContentType(); any other value matches no case and leaves the
     * content views as a recycled row last had them.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_VIDEO = 1;
    private final int TYPE_EXPRESSION = 2;
    /**
     * The voice view now playing, or null; only the callback below sets or clears it.
     */
    private VoiceView isPlayingView;

    /**
     * An Activity is required for getLayoutInflater(); it is kept as a Context for Picasso and for
     * opening the profile screen.
     */
    public MsgLikeAdapter(List<Like> likes, Activity context) {
        this.likes = likes;
        this.context = context;
        inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return likes.size();
    }

    @Override
    public Like getItem(int position) {
        return likes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_like, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, getItem(position));
        return convertView;
    }

    private void setData(ViewHolder holder, final Like item) {
        // With a null or empty photo URL, any pending load on this recycled view is cancelled so
        // that an older row's photo cannot land later, and the default image is shown.
        if (!TextUtils.isEmpty(item.getFromUserPhoto())) {
            Picasso.with(context).load(item.getFromUserPhoto()).error(R.drawable.sign_default).into(holder.civItemLike);
        } else {
            Picasso.with(context).cancelRequest(holder.civItemLike);
            holder.civItemLike.setImageResource(R.drawable.sign_default);
        }
        // A listener is attached on every bind so that a click opens the profile of this item, not
        // that of the item the recycled view first held.
        holder.civItemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PeopleCenterActivity.launch(context, item.getFromUserId(), false);
            }
        });
        holder.tvItemLikeName.setText(item.getFromUserName());

        // Notice type 2 gets the comment label; every other value gets the reply label.
        if (item.getNoticeType() == 2) {
            holder.tvItemLikeTig.setText("我的评论:");
        } else {
            holder.tvItemLikeTig.setText("我的回复:");
        }
        // Viewpoint 1 turns the blue style off; any other value turns it on.
        if (item.getFromUserViewpoint()==1){
            holder.civItemLike.setBlue(false);
        }else{
            holder.civItemLike.setBlue(true);
        }
        holder.tvItemLikeTime.setText(DateUtil.differTime(item.getAddTime()));

        // Each case shows exactly one of the three content views and hides the other two, because
        // a recycled row may still show another type.
        switch (item.getMyContentType()) {
            case TYPE_TEXT:
                holder.tvItemLikeContent.setVisibility(View.VISIBLE);
                holder.voiceView.setVisibility(View.GONE);
                holder.ivItemLikeExpression.setVisibility(View.GONE);
                holder.tvItemLikeContent.setText(item.getMyContentStr());
                break;
            case TYPE_VIDEO:
                holder.tvItemLikeContent.setVisibility(View.GONE);
                holder.voiceView.setVisibility(View.VISIBLE);
                holder.ivItemLikeExpression.setVisibility(View.GONE);
                // Every voice view receives the same callback, which is how starting one clip can
                // stop another.
                holder.voiceView.setVoice(item.getMyContentUrl(),item.getMyContentTime(),callback);
                break;
            case TYPE_EXPRESSION:
                holder.tvItemLikeContent.setVisibility(View.GONE);
                holder.voiceView.setVisibility(View.GONE);
                holder.ivItemLikeExpression.setVisibility(View.VISIBLE);
                // The same cancel-then-clear step as for the avatar, except that the image is left
                // empty rather than set to the default.
                if (!TextUtils.isEmpty(item.getMyContentUrl())) {
                    Picasso.with(context).load(item.getMyContentUrl()).error(R.drawable.sign_default).into(holder.ivItemLikeExpression);
                } else {
                    Picasso.with(context).cancelRequest(holder.ivItemLikeExpression);
                    holder.ivItemLikeExpression.setImageDrawable(null);
                }
                break;
        }
    }

    public void addAll(List<Like> list) {
        // The new items go into the same list that getCount and getItem read, and
        // notifyDataSetChanged makes the list redraw its rows.
        likes.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.civItemLike)
        CircleImageView civItemLike;
        @BindView(R.id.tvItemLikeName)
        TextView tvItemLikeName;
        @BindView(R.id.tvItemLikeLike)
        TextView tvItemLikeLike;
        @BindView(R.id.tvItemLikeTime)
        TextView tvItemLikeTime;
        @BindView(R.id.tvItemLikeTig)
        TextView tvItemLikeTig;
        @BindView(R.id.tvItemLikeContent)
        TextView tvItemLikeContent;
        @BindView(R.id.ivItemLikeExpression)
        ImageView ivItemLikeExpression;
        @BindView(R.id.voiceView)
        VoiceView voiceView;

        ViewHolder(View view) {
            // ButterKnife fills every @BindView field from the row view through the generated
            // binder for this class.
            ButterKnife.bind(this, view);
        }
    }


    // Keeps only one voice playing at a time: starting a new one stops the previous.
    private VoiceView.VoiceViewCallback callback = new VoiceView.VoiceViewCallback() {
        @Override
        public void onStart(VoiceView voiceView) {
            // Example: when clip A is playing and clip B starts, A is told to stop and B is then
            // recorded; the assignment comes after the stop so that B is what remains.
            if (isPlayingView != null) {
                isPlayingView.onStop();
            }
            isPlayingView = voiceView;
        }

        @Override
        public void onStop(VoiceView voiceView) {
            // Stop, completion and error all clear the field, so the next start has nothing left
            // to stop.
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
