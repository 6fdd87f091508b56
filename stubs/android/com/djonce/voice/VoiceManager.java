// Stand-in for the djonce voice player library's VoiceManager (not served on Maven Central): plays
// one task's voice URL at a time with MediaPlayer and reports onStart, onCompleted and onError to
// the task's listener on the main thread.
package com.djonce.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VoiceManager {
    private static VoiceManager instance;

    private MediaPlayer player;
    private VoiceTask current;

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /** Stops whatever plays now (it gets no more calls) and starts the task's URL. */
    public void executeNow(final VoiceTask task) {
        if (current != task) {
            clearAndRelease();
        } else {
            release();
        }
        if (task.isCanceled()) {
            return;
        }
        current = task;
        if (TextUtils.isEmpty(task.getUrl())) {
            fail(task, new VoiceError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, "empty voice url"));
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                if (player != prepared || task.isCanceled()) {
                    return;
                }
                prepared.start();
                if (task.getListener() != null) {
                    task.getListener().onStart(task);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                if (player != done) {
                    return;
                }
                release();
                if (task.getListener() != null) {
                    task.getListener().onCompleted(task);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                if (player == failed) {
                    release();
                    if (task.getListener() != null) {
                        task.getListener().onError(task, new VoiceError(what, extra, "playback error"));
                    }
                }
                return true;
            }
        });
        try {
            mp.setDataSource(task.getUrl());
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            fail(task, new VoiceError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e.getMessage())));
        }
    }

    /** Stops and releases the player; the task that was playing gets no further calls. */
    public void clearAndRelease() {
        if (current != null) {
            current.setCanceled(true);
            current = null;
        }
        release();
    }

    private void release() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            mp.release();
        }
    }

    private void fail(final VoiceTask task, final VoiceError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (task.getListener() != null) {
                    task.getListener().onError(task, error);
                }
            }
        });
    }
}
