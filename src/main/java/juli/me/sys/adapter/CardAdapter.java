/*
 * Feeds a list of Topic items to an AdapterView as card rows. Each row shows a cover image, title,
 * finish and start times, participant count, up to three avatars per side and an optional video.
 * getView reuses the ViewHolder tagged on a recycled view, so every part of the row is reset
 * before it is filled: pending Picasso loads are cancelled, avatars return to the default image,
 * and the video frame is hidden when the topic has none. The video view that last started playing
 * is kept in playVideo so that closePlay can pause it. isViewCovered, with indexOfViewInParent,
 * reports whether a view is fully on screen and not overlapped by later siblings along its
 * ancestor chain.
 */
package juli.me.sys.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.VideoActivity;
import juli.me.sys.activity.VideoSettingActivity;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.L;

public class CardAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, for Picasso, for launching VideoActivity and for reading the
     * auto-play setting.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; getCount and getItem read it directly on each call.
     */
    private List<Topic> topics;
    /**
     * Set in the onStart callback of whichever row's video began playing last, and never reset to
     * null.
     */
    private UniversalVideoView playVideo;

    public CardAdapter(Context mContext, List<Topic> topics) {
        this.mContext = mContext;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Topic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever topics are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder on the view lets a recycled row skip the id lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final because the video callback below captures it for openOnNew.
        final Topic topic = getItem(position);

        // Avatar slot i shows user i, or the default avatar when the side has no user i or no
        // photo for it. The holder binds three slots per side, in the order of the ids in
        // @BindViews; users past the third are not shown.
        for (int i = 0; i < holder.supportImageViews.size(); i++) {
            // Cancelling first stops a load started for the topic this recycled view showed
            // earlier from finishing later and overwriting this row's avatar.
            Picasso.with(mContext).cancelRequest(holder.supportImageViews.get(i));
            holder.supportImageViews.get(i).setImageResource(R.drawable.sign_default);
            if (i < topic.getPositiveUser().size() && !TextUtils.isEmpty(topic.getPositiveUser().get(i).getUserPhoto()))
                Picasso.with(mContext).load(topic.getPositiveUser().get(i).getUserPhoto())
                        .error(R.drawable.sign_default)
                        .into(holder.supportImageViews.get(i));
        }

        // Same reset-then-load sequence as the support side, driven by getNegativeUser.
        for (int i = 0; i < holder.againstImageViews.size(); i++) {
            Picasso.with(mContext).cancelRequest(holder.againstImageViews.get(i));
            holder.againstImageViews.get(i).setImageResource(R.drawable.sign_default);
            if (i < topic.getNegativeUser().size() && !TextUtils.isEmpty(topic.getNegativeUser().get(i).getUserPhoto()))
                Picasso.with(mContext).load(topic.getNegativeUser().get(i).getUserPhoto())
                        .error(R.drawable.sign_default)
                        .into(holder.againstImageViews.get(i));
        }

        //判断文章是否有图片
        if (!TextUtils.isEmpty(topics.get(position).getCoverImage())) {
            // The image is scaled to 250x250 with centerCrop, which fills the square and trims the
            // overflow on the longer side.
            Picasso.with(mContext).load(topics.get(position).getCoverImage())
                    .resize(250, 250)
                    .centerCrop()
                    .into(holder.ivItemCardPic);
        } else {
            // Without the cancel, a cover still loading for a previous topic could land in a row
            // whose topic has no cover.
            Picasso.with(mContext).cancelRequest(holder.ivItemCardPic);
            holder.ivItemCardPic.setImageDrawable(null);
        }

        //设置文章标题
        holder.tvItemCardTitle.setText(topics.get(position).getTopicName());
        //结束时间
        holder.tvItemCardYears.setText("结束时间:" + DateUtil.formatDateByFormat(topic.getFinishTime()));

        //添加时间
        holder.tvItemCardLastTime.setText("发起时间:" + DateUtil.formatDateByFormat(topic.getAddTime()));

        //参与人数
        int allCount = topic.getNegativeCount() + topic.getPositiveCount();
        // The count is the sum of both sides; for example, 5 positive and 3 negative gives
        // 参与人数:8人.
        holder.tvItemCardNum.setText("参与人数:" + allCount + "人");

        //添加视频
        holder.ulvvItemCardVideo.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(topic.getCoverVideo())) {
            holder.flItemCardVideo.setVisibility(View.VISIBLE);
            // A recycled view may still be playing the previous topic's video, so it is paused
            // before being pointed at a new path.
            if (holder.ulvvItemCardVideo.canPause()) {
                holder.ulvvItemCardVideo.pause();
            }

            holder.ulvvItemCardVideo.setMediaController(holder.umclItemCard);
            // The callback captures this row's holder and topic, so each bind replaces the one set
            // for the view's previous topic.
            holder.ulvvItemCardVideo.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                @Override
                public void onScaleChange(boolean isFullscreen) {
                }

                @Override
                public void onPause(MediaPlayer mediaPlayer) { // Video pause
                    L.v("onPause");
                }

                @Override
                public void onStart(MediaPlayer mediaPlayer) { // Video start/continue play
                    // This row's view becomes the one closePlay will pause.
                    playVideo = holder.ulvvItemCardVideo;
                }

                @Override
                public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
                    L.v("onBufferingStart");
                }

                @Override
                public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
                    L.v("onBufferingEnd");
                }

                @Override
                public void openOnNew(MediaPlayer mp) {
                    // Passes the video path and the player's current position to VideoActivity.
                    VideoActivity.launchForMain(mContext, topic.getCoverVideo(), mp.getCurrentPosition());
                }

                @Override
                public void closeVideo(MediaPlayer mp) {

                }
            });

            // The path is set on every bind, including when the view is reused for a topic with
            // the same video.
            holder.ulvvItemCardVideo.setVideoPath(topic.getCoverVideo());
            // Plays by itself only as the video setting allows (Wi-Fi only, or always).
            if (VideoSettingActivity.canAutoPlay(mContext)) {
                holder.ulvvItemCardVideo.start();
            }
        } else {
            // Only the frame is hidden; the video view inside it was made visible above
            // regardless.
            holder.flItemCardVideo.setVisibility(View.GONE);
        }

        return convertView;
    }

    //静默暂停
    public void closePlay() {
        // playVideo stays null until some video has started, so calling this earlier does nothing.
        if (playVideo != null) {
            playVideo.pause();
        }
    }

    // Reports whether the view is not fully visible or is overlapped by a later sibling of itself or of any ancestor
    public boolean isViewCovered(final View view) {
        View currentView = view;

        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part is on screen; otherwise it fills the
        // clipped on-screen rectangle.
        boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);
        // Example: a view measured 300 px tall with 200 px on screen gives 200 >= 300, false, so
        // the view counts as covered.
        boolean totalHeightVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean totalWidthVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = partVisible && totalHeightVisible && totalWidthVisible;
        if (!totalViewVisible)
            return true;

        // Each step checks one ancestor level, walking up until the parent is no longer a
        // ViewGroup.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE)
                return true;

            // Only children after the current view's index in this parent are tested for overlap.
            int start = indexOfViewInParent(currentView, currentParent);
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                // The rectangle is always that of the original view, never the ancestor, compared
                // against each later sibling.
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                // Any overlap with a later sibling's visible rectangle counts, however small.
                if (Rect.intersects(viewRect, otherViewRect))
                    return true;
            }

            currentView = currentParent;
        }
        // No ancestor was hidden and no later sibling overlapped the view at any level.
        return false;
    }

    /**
     * Compares by identity. If the view is not found, childCount is returned, so the caller's loop
     * from start + 1 checks no siblings.
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view)
                break;
        }
        return index;
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field; a recycled row reuses the
     * instance stored in its tag.
     */
    static class ViewHolder {
        @BindView(R.id.tvItemCardTitle)
        TextView tvItemCardTitle;
        @BindView(R.id.tvItemCardYears)
        TextView tvItemCardYears;
        @BindView(R.id.tvItemCardLastTime)
        TextView tvItemCardLastTime;
        @BindView(R.id.rlItemCard)
        RelativeLayout rlItemCard;
        @BindView(R.id.ivItemCardPic)
        ImageView ivItemCardPic;
        @BindView(R.id.ulvvItemCardVideo)
        UniversalVideoView ulvvItemCardVideo;
        @BindView(R.id.umclItemCard)
        UniversalMediaController umclItemCard;
        @BindView(R.id.flItemCardVideo)
        FrameLayout flItemCardVideo;
        @BindView(R.id.tvItemCardNum)
        TextView tvItemCardNum;
        @BindView(R.id.llItemCardPeople)
        LinearLayout llItemCardPeople;
        @BindView(R.id.sfavItemCard)
        RelativeLayout sfavItemCard;
        @BindView(R.id.ivItemCardPLine)
        ImageView ivItemCardPLine;

        /**
         * The id order here sets the list order that getView indexes against positive users.
         */
        @BindViews({R.id.civItemCard1, R.id.civItemCard2, R.id.civItemCard3})
        List<CircleImageView> supportImageViews;
        /**
         * The id order here sets the list order that getView indexes against negative users.
         */
        @BindViews({R.id.civItemCard4, R.id.civItemCard5, R.id.civItemCard6})
        List<CircleImageView> againstImageViews;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
