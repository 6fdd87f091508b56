/*
 * Lets the user choose whether topic videos auto-play only on Wi-Fi or always. The chosen list
 * position is stored under VIDEO_AUTO_PLAY in preferences, so the order of CHOICES fixes what 0
 * and 1 mean. canAutoPlay reads the same key for other screens, and when the value is not 1 it
 * checks the active network.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.adapter.CheckAdapter;
import juli.me.sys.model.SelectData;
import juli.me.sys.utils.SPUtils;

/**
 * 视频设置：话题视频仅在Wi-Fi下自动播放，或总是自动播放
 */
public class VideoSettingActivity extends ToolBarActivity {
    /**
     * 偏好里的key：0为仅Wi-Fi自动播放(默认)，1为总是自动播放
     */
    public static final String VIDEO_AUTO_PLAY = "video_auto_play";
    private static final String[] CHOICES = {"仅Wi-Fi下自动播放", "总是自动播放"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_setting);
        setToolbarTitle("视频设置");
        ListView lvActivityVideoSetting = (ListView) findViewById(R.id.lvActivityVideoSetting);

        // An unset preference reads as 0, so the Wi-Fi-only row is checked by default.
        int current = (int) SPUtils.get(VIDEO_AUTO_PLAY, 0);
        List<SelectData> list = new ArrayList<>();
        for (int i = 0; i < CHOICES.length; i++) {
            list.add(new SelectData(CHOICES[i], current == i));
        }
        CheckAdapter adapter = new CheckAdapter(mActivity, list);
        adapter.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the position at once; there is no save button, and the screen stays
                // open.
                SPUtils.put(VIDEO_AUTO_PLAY, position);
            }
        });
        lvActivityVideoSetting.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 按视频设置判断现在能否自动播放话题视频
     */
    public static boolean canAutoPlay(Context context) {
        // A stored 1 returns true whatever the network is; any other value falls through to the
        // Wi-Fi check.
        if ((int) SPUtils.get(VIDEO_AUTO_PLAY, 0) == 1) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network gives null here, which makes the result
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A connected mobile network returns false; only a connected Wi-Fi network returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, VideoSettingActivity.class));
    }
}
