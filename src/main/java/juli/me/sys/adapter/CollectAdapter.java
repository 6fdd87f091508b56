/*
 * Feeds the collection list with two kinds of rows, a picture row or a video row, chosen for each
 * item by whether its cover video is empty. getView picks the layout and holder for that kind and
 * reuses a recycled row through its tag. It then fills the title, cover image, time and comment
 * text, and stretches the content area to the screen width. In edit mode each row shows a delete
 * icon that reports the row index and topic id to a DeleteCollectListener. deleteData and addAll
 * change the same list the adapter was given and refresh the rows.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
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

import com.squareup.picasso.Picasso;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.model.collect.Collect;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.ScreenUtils;

/**
 * @description: 我的收藏adapter
 */
public class CollectAdapter extends BaseAdapter {
    /**
     * The view type values must stay between 0 and VIEW_COUNT - 1, as getViewTypeCount requires,
     * so adding a row kind means raising this count.
     */
    private static final int VIEW_COUNT=2;
    private final int VIEW_PIC=0;
    private final int VIEW_VIDEO=1;
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<Collect> collects;
    private boolean isEditMode;
    private DeleteCollectListener listener;

    public CollectAdapter(AppCompatActivity mActivity, List<Collect> collects, boolean isEditMode) {
        this.mActivity = mActivity;
        this.inflater = mActivity.getLayoutInflater();
        this.collects = collects;
        this.isEditMode = isEditMode;
    }


    /**
     * This only records the flag: rows already on screen keep their delete icon state until
     * refreshData or another getView rebinds them.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * The int cast selects List.remove(int index). Passing the long would box it and call
     * remove(Object), which looks for an equal element instead of removing by index. A position
     * out of range throws IndexOutOfBoundsException.
     */
    public void deleteData(long position) {
        this.collects.remove((int) position);
        refreshData();
    }

    public void setListener(DeleteCollectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return collects.size();
    }

    @Override
    public Collect getItem(int position) {
        return collects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after deleteData removes an earlier item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty counts null as empty, so an item with a null or "" cover video gives
        // VIEW_PIC, and any non-empty value gives VIEW_VIDEO.
        if (TextUtils.isEmpty(collects.get(position).getCoverVideo())) {
            return VIEW_PIC;
        } else {
            return VIEW_VIDEO;
        }
    }

    @Override
    public int getViewTypeCount() {

        return VIEW_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Collect collect = getItem(position);
        switch (viewType) {
            case VIEW_PIC:
                PicHolder picHolder;
                // A recycled convertView is only passed back for the same view type, so its tag is
                // a PicHolder here; a holder is created once for each inflated row and kept in the
                // tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_collect_pic, parent, false);
                    picHolder = new PicHolder(convertView);
                    convertView.setTag(picHolder);
                } else {
                    picHolder = (PicHolder) convertView.getTag();
                }
                picHolder.tvItemCollectTitle.setText(collect.getTopicName());

                if (!TextUtils.isEmpty(collect.getCoverImage())) {
                    Picasso.with(mActivity).load(collect.getCoverImage()).into(picHolder.ivItemCollect);
                } else {
                    // Cancelling first stops a load started for the item this recycled view showed
                    // before from landing after the image is cleared.
                    Picasso.with(mActivity).cancelRequest(picHolder.ivItemCollect);
                    picHolder.ivItemCollect.setImageDrawable(null);
                }
                picHolder.tvItemCollectTime.setText(DateUtil.differTime(collect.getBeginTime()) + " " + collect.getReviewCount() + "条评论");
                // The cast requires the content area's parent in item_collect_pic to be a
                // LinearLayout; any other parent makes it throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picHolder.rlItemCollectContent
                        .getLayoutParams();
                params.width = ScreenUtils.getScreenWidth(mActivity);
                picHolder.rlItemCollectContent.setLayoutParams(params);
                if (isEditMode) {
                    picHolder.ivItemCollectDelete.setVisibility(View.VISIBLE);
                    // The click handler reads the item again at click time, so it reports
                    // whichever item is at that index then, with that item's topic id.
                    if (listener != null) {
                        picHolder.ivItemCollectDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.delete(position, getItem(position).getTopicId());
                            }
                        });
                    }
                } else {
                    picHolder.ivItemCollectDelete.setVisibility(View.GONE);
                }
                break;
            case VIEW_VIDEO:
                VideoHolder videoHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_collect_video, parent, false);
                    videoHolder = new VideoHolder(convertView);
                    convertView.setTag(videoHolder);
                } else {
                    videoHolder = (VideoHolder) convertView.getTag();
                }

                videoHolder.tvItemCollectTitle.setText(collect.getTopicName());
                if (!TextUtils.isEmpty(collect.getCoverImage())) {
                    Picasso.with(mActivity).load(collect.getCoverImage()).into(videoHolder.ivItemCollect);
                } else {
                    Picasso.with(mActivity).cancelRequest(videoHolder.ivItemCollect);
                    videoHolder.ivItemCollect.setImageDrawable(null);
                }
                videoHolder.tvItemCollectTime.setText(DateUtil.differTime(collect.getBeginTime()) + " " + collect.getReviewCount() + "条评论");
                // Besides everything a picture row shows, a video row also shows the cover video
                // time.
                videoHolder.tvItemCollectShow.setText(collect.getCoverVideoTime());
                LinearLayout.LayoutParams paramsV = (LinearLayout.LayoutParams) videoHolder.rlItemCollectContent
                        .getLayoutParams();
                paramsV.width = ScreenUtils.getScreenWidth(mActivity);
                videoHolder.rlItemCollectContent.setLayoutParams(paramsV);
                if (isEditMode) {
                    videoHolder.ivItemCollectDelete.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        videoHolder.ivItemCollectDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.delete(position, getItem(position).getTopicId());
                            }
                        });
                    }
                } else {
                    videoHolder.ivItemCollectDelete.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    /**
     * The new items are added in order after the existing ones, then the rows are refreshed.
     */
    public void addAll(List<Collect> list) {
        collects.addAll(list);
        refreshData();
    }


    /**
     * Holds the picture row's views; ButterKnife.bind fills them from the ids on the fields when
     * the row is first inflated.
     */
    class PicHolder {
        @BindView(R.id.tvItemCollectTitle)
        TextView tvItemCollectTitle;
        @BindView(R.id.tvItemCollectTime)
        TextView tvItemCollectTime;
        @BindView(R.id.ivItemCollect)
        ImageView ivItemCollect;
        @BindView(R.id.ivItemCollectDelete)
        ImageView ivItemCollectDelete;
        @BindView(R.id.rlItemCollectContent)
        RelativeLayout rlItemCollectContent;
        PicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class VideoHolder {
        @BindView(R.id.tvItemCollectTitle)
        TextView tvItemCollectTitle;
        @BindView(R.id.ivItemCollect)
        ImageView ivItemCollect;
        @BindView(R.id.tvItemCollectShow)
        TextView tvItemCollectShow;
        @BindView(R.id.tvItemCollectTime)
        TextView tvItemCollectTime;
        @BindView(R.id.tvItemCollectVideo)
        TextView tvItemCollectVideo;
        @BindView(R.id.ivItemCollectDelete)
        ImageView ivItemCollectDelete;
        @BindView(R.id.rlItemCollectContent)
        RelativeLayout rlItemCollectContent;
        VideoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter removes nothing when the icon is clicked; an item leaves the list only through
     * deleteData.
     */
    public interface DeleteCollectListener {
        void delete(long index, String id);
    }

}
