/*
 * Tracks download-progress notifications by id. showNotification posts, once per id, a
 * notification with a custom RemoteViews layout and keeps it in a map. updateProgress edits the
 * progress bar of the stored notification and reposts it under the same id. cancel removes it from
 * both the system and the map. updateProgress does nothing for ids never shown or already
 * cancelled, so showNotification must come first. Each instance has its own map, so an id shown
 * through one instance cannot be updated through another.
 */
package juli.me.sys.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;

public class NotificationUtil {

    private NotificationManager manager;
    private Context mContext;

    private Map<Integer,Notification> map = null;

    public NotificationUtil(Context context){
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        map = new HashMap<Integer,Notification>();
    }
    public void showNotification(int notifyId){
        // A repeat call for an id already shown does nothing, keeping the existing notification
        // and its progress.
        if(!map.containsKey(notifyId)){
            Notification n = new Notification();
            n.tickerText = "开始下载xx文件";
            n.when = System.currentTimeMillis();
            n.icon = R.drawable.ic_launcher;
            // With FLAG_AUTO_CANCEL the system removes the notification when tapped, but the map
            // keeps the entry until cancel is called.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            //点击通知的时候显示的Activity
            Intent in = new Intent(mContext, MainActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,in, 0);
            n.contentIntent = pIntent;

            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_contentview);
            Intent topause = new Intent(mContext, MainActivity.class);
            PendingIntent paIntent = PendingIntent.getActivity(mContext, 0,in, 0);
            Intent tocancel = new Intent(mContext, MainActivity.class);
            PendingIntent caIntent = PendingIntent.getActivity(mContext, 0,in, 0);

            n.contentView = remoteViews;
            manager.notify(notifyId, n);
            // The same Notification object is stored so updateProgress can change its contentView
            // and repost it.
            map.put(notifyId, n);
        }
    }

    public void cancel(int notifyId){
        manager.cancel(notifyId);
        map.remove(notifyId);
    }

    /**
     * 更新通知progress
     * @param notifyId 通知id
     * @param progress
     */
    public void updateProgress(int notifyId,int progress, int max){
        Notification notify = map.get(notifyId);
        if(null != notify){
            // Indeterminate is false, so the bar fills to progress out of max; e.g. 30 of 120
            // shows a quarter.
            notify.contentView.setProgressBar(R.id.pBar, max, progress, false);
            manager.notify(notifyId, notify);
        }
    }




}
