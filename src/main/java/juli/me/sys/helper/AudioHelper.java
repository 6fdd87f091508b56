/*
 * Records voice clips to AAC files in the app's voice directory and plays the current clip back
 * with progress callbacks. onRecordStart picks a new random file name and starts a 16 kHz encoder.
 * onRecordComplete and onSend2Server stop the encoder, and onRecordCancel also deletes the file.
 * onPlay plays fileName, reporting the duration, the position every 10 ms and the end. onStop
 * pauses, and the next onPlay resumes the same player. fileName is the state that links the last
 * recording to playback.
 */
package juli.me.sys.helper;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import juli.me.sys.application.BaseApplication;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.widget.video.AudioRecordLayout;

import lwx.linin.aac.AAC;

/**
 * 说明：发送语音
 */

public class AudioHelper {
    private AAC aac;
    /**
     * Path of the current clip; it holds a fixed name from the constructor until the first
     * recording starts.
     */
    private String fileName;
    /**
     * Set on completion or stop; the progress timer task cancels itself once it sees this.
     */
    private boolean playEnd;
    private MediaPlayer player;
    /**
     * True after onStop, so the next onPlay resumes the existing player without setting a new data
     * source.
     */
    private boolean pause;
    private String filePath = BaseApplication.FILE_VOICE_URL;

    public AudioHelper() {
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked.
            file.mkdirs();
        }
        // The directory and name are joined directly, so FILE_VOICE_URL must already end with a
        // path separator.
        fileName = filePath + "juli" + ".aac";
    }

    public void onRecordStart() {
        fileName = filePath + GlobalUtils.getSixUUID() + ".aac";
        // A new recording gets a new player, not the one paused on the last recording.
        pause = false;
        if (aac == null) {
            aac = new AAC(fileName);
            int sampleRateInHz = 16000;
            aac.sampleRateInHz(sampleRateInHz);
            aac.start();
        }
    }

    /**
     * 完成录音
     */
    public void onRecordComplete() {
        if (aac != null) {
            aac.stop();
            aac = null;
        }
    }

    /**
     * 完成录音并返回录音文件，文件不存在时返回null
     */
    public File onSend2Server() {
        // Any running recording is stopped before the file's existence is checked.
        onRecordComplete();
        File file = new File(fileName);
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    public void onRecordCancel() {
        if (aac != null) {
            aac.stop();
            aac = null;
        }
        File file = new File(fileName);
        if (file.exists()) {
            // The delete result is ignored; a missing file is simply skipped.
            file.delete();
        }
    }

    public void onPlay(final AudioRecordLayout.PlayCallback playCallback) {
        // A paused player is kept and started again; otherwise the last one gives way to a new one.
        if (!TextUtils.isEmpty(fileName) && !pause) {
            if (player != null) {
                // Releasing frees the previous player before it is replaced.
                player.release();
            }
            player = new MediaPlayer();
        }
        playEnd = false;
        if (!pause) {
            try {
                File file = new File(fileName);
                boolean exists = file.exists();
                long size = file.length();
                if (exists) {
                    Log.e("XY", "文件大小：" + size);
                }
                // setDataSource and prepare run synchronously; on IOException the callback gets
                // onPlayEnd so the caller can reset its playback state.
                player.setDataSource(fileName);
                player.prepare();
            } catch (IOException ex) {
                Log.e("XY", "player failed!" + ex.getMessage());
                playCallback.onPlayEnd();
                return;
            }
        }
        // getDuration is in milliseconds and sets the top of the progress range that
        // onPlayProgress positions are measured against.
        playCallback.onPlayMaxProgress(player.getDuration());
        final Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (playEnd) {
                    mTimer.cancel();
                } else {
                    playCallback.onPlayProgress(player.getCurrentPosition());
                }
            }
        };
        // Reports progress every 10 ms on the Timer's own thread, not the main thread; the task
        // cancels its timer once completion or onStop sets playEnd.
        mTimer.schedule(mTimerTask, 0, 10);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playEnd = true;
                playCallback.onPlayEnd();
            }
        });
        player.start();
        pause = false;
    }

    public void onStop() {
        if (player != null) {
            player.isPlaying();
            // Pausing keeps the playback position for a later resume, and setting playEnd makes
            // the timer task cancel on its next tick.
            player.pause();
            pause = true;
            playEnd = true;
        }
    }
}
