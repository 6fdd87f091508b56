/*
 * Plays one video URL full screen, with the controller attached to the video view. The launch
 * extras carry the URL, whether the video came from the main card, and a start position in
 * milliseconds; only the card route sets a position. Playback starts straight away in onCreate and
 * is paused in onPause when the view allows it. The controller's close action finishes the screen.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import butterknife.BindView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;

/**
 * 视频播放：全屏播放一个视频链接；从首页卡片打开时从卡片播放到的位置继续
 */
public class VideoActivity extends BaseActivity {

    private static final String PARAM_URL = "url";
    private static final String PARAM_FROM_MAIN = "from_main";
    private static final String PARAM_POSITION = "position";

    @BindView(R.id.uvvActivityVideo)
    UniversalVideoView uvvActivityVideo;
    @BindView(R.id.umcActivityVideo)
    UniversalMediaController umcActivityVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        uvvActivityVideo.setMediaController(umcActivityVideo);
        uvvActivityVideo.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
            }

            @Override
            public void openOnNew(MediaPlayer mp) {
            }

            // Only the close action does anything here; scale, buffering, start and pause changes
            // are left unhandled.
            @Override
            public void closeVideo(MediaPlayer mp) {
                finish();
            }
        });
        uvvActivityVideo.setVideoPath(intent.getStringExtra(PARAM_URL));
        // Only a video handed over from the main card resumes; others start at 0.
        if (intent.getBooleanExtra(PARAM_FROM_MAIN, false)) {
            // The seek comes before start(), so playback begins at the handed-over position. A
            // card launch without a position extra seeks to 0.
            uvvActivityVideo.seekTo(intent.getIntExtra(PARAM_POSITION, 0));
        }
        uvvActivityVideo.start();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the view reports that it can, so leaving the screen stops playback only
        // in a state the view accepts.
        if (uvvActivityVideo.canPause()) {
            uvvActivityVideo.pause();
        }
    }

    /**
     * 启动
     *
     * @param fromMain true when the video comes from the main screen's card
     */
    public static void launch(Context context, String url, boolean fromMain) {
        // Calling this with fromMain true starts at 0, because no position extra is set and the
        // read falls back to 0.
        context.startActivity(new Intent(context, VideoActivity.class)
                .putExtra(PARAM_URL, url).putExtra(PARAM_FROM_MAIN, fromMain));
    }

    /**
     * 从首页卡片打开，从 position（毫秒）继续播放
     */
    public static void launchForMain(Context context, String url, int position) {
        // Sets fromMain to true together with the position, so onCreate seeks there; for example,
        // position 15000 resumes 15 seconds in.
        context.startActivity(new Intent(context, VideoActivity.class)
                .putExtra(PARAM_URL, url).putExtra(PARAM_FROM_MAIN, true).putExtra(PARAM_POSITION, position));
    }
}
