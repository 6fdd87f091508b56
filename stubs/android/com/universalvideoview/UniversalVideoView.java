// Stand-in for the UniversalVideoView library (com.universalvideoview; not served on Maven
// Central): a VideoView that drives a UniversalMediaController and reports start, pause,
// buffering and the controller's "open on new screen" and "close" buttons to its
// VideoViewCallback.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        /** The controller asks to go on playing on a screen of its own. */
        void openOnNew(MediaPlayer mediaPlayer);

        /** The controller's close button was pressed; playback has stopped. */
        void closeVideo(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener userPrepared;
    private MediaPlayer.OnInfoListener userInfo;
    private MediaPlayer.OnCompletionListener userCompletion;

    public UniversalVideoView(Context context) {
        super(context);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (controller != null) {
                    controller.update();
                }
                if (userPrepared != null) {
                    userPrepared.onPrepared(mp);
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mediaPlayer = mp;
                if (callback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        callback.onBufferingStart(mp);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        callback.onBufferingEnd(mp);
                    }
                }
                if (controller != null) {
                    controller.setBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return userInfo != null && userInfo.onInfo(mp, what, extra);
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controller != null) {
                    controller.update();
                }
                if (userCompletion != null) {
                    userCompletion.onCompletion(mp);
                }
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        if (this.controller != null && this.controller != controller) {
            this.controller.attach(null);
        }
        this.controller = controller;
        if (controller != null) {
            controller.attach(this);
        }
    }

    /**
     * This stub never calls onScaleChange, whereas the UniversalVideoView library calls it
     * whenever the view switches into or out of full screen.
     */
    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        userPrepared = listener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        userInfo = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        userCompletion = listener;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) {
            callback.onStart(mediaPlayer);
        }
        if (controller != null) {
            controller.update();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
        if (controller != null) {
            controller.update();
        }
    }

    /** Called by the controller's "open" button; does nothing before the video is prepared. */
    void openOnNew() {
        if (callback != null && mediaPlayer != null) {
            if (isPlaying()) {
                pause();
            }
            callback.openOnNew(mediaPlayer);
        }
    }

    /** Called by the controller's close button. */
    void closeVideo() {
        stopPlayback();
        if (controller != null) {
            controller.update();
        }
        if (callback != null) {
            callback.closeVideo(mediaPlayer);
        }
        mediaPlayer = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && controller != null) {
            controller.toggle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
