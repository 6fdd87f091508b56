/*
 * Shows Notify items as rows with an optional cover image, a title and a time, and opens a
 * notice's contentUrl in WebActivity when its row is tapped. Rows are recycled through a
 * ViewHolder stored in the view tag. addAll grows the list and then asks the list view to redraw.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.WebActivity;
import juli.me.sys.model.notice.Notify;

/**
 * 系统通知列表：封面、标题、时间；点一行打开该通知自带的网页 contentUrl。
 * The list passed in is kept, so addAll appends to the caller's list.
 */
public class MsgNotificationAdapter extends BaseAdapter {
    private final List<Notify> notifies;
    private final Activity activity;
    private final LayoutInflater inflater;

    /**
     * activity supplies the inflater, the Picasso context and the launch context, and the adapter
     * holds it for as long as the adapter lives.
     */
    public MsgNotificationAdapter(List<Notify> notifies, Activity activity) {
        this.notifies = notifies;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return notifies.size();
    }

    @Override
    public Notify getItem(int position) {
        return notifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_notification, parent, false);
            // The holder is built once per inflated row and stored in the tag, so recycled rows
            // skip the three findViewById lookups.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Notify notify = getItem(position);
        holder.tvItemNotificationName.setText(notify.getNewsName());
        holder.tvItemNotificationTime.setText(notify.getAddTime());
        // A null or empty image address hides the cover. The VISIBLE branch must reset visibility,
        // because a recycled row may have been hidden for an earlier notice.
        if (TextUtils.isEmpty(notify.getNewsImage())) {
            holder.ivItemNotificationImage.setVisibility(View.GONE);
        } else {
            holder.ivItemNotificationImage.setVisibility(View.VISIBLE);
            // A failed load shows sign_default in place of the cover.
            Picasso.with(activity).load(notify.getNewsImage()).error(R.drawable.sign_default).into(holder.ivItemNotificationImage);
        }
        // A new listener is set on each bind, so the tap opens the notice now shown and not the
        // one the recycled view held before. A notice without a contentUrl ignores the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(notify.getContentUrl())) {
                    WebActivity.launch(activity, notify.getContentUrl());
                }
            }
        });
        return convertView;
    }

    /**
     * Appends to the list given at construction; notifyDataSetChanged must follow so that getCount
     * and the visible rows catch up.
     */
    public void addAll(List<Notify> list) {
        notifies.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        final ImageView ivItemNotificationImage;
        final TextView tvItemNotificationName;
        final TextView tvItemNotificationTime;

        ViewHolder(View view) {
            ivItemNotificationImage = (ImageView) view.findViewById(R.id.ivItemNotificationImage);
            tvItemNotificationName = (TextView) view.findViewById(R.id.tvItemNotificationName);
            tvItemNotificationTime = (TextView) view.findViewById(R.id.tvItemNotificationTime);
        }
    }
}
