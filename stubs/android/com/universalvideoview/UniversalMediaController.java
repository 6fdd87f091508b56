// Stand-in for the UniversalVideoView library's controller (com.universalvideoview; not served on
// Maven Central): an overlay built in code with a close button at the top, and
// play/pause, position, seek bar, time and an "open" button at the bottom. It drives the
// UniversalVideoView it is attached to and hides itself a few seconds after it was shown.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class UniversalMediaController extends FrameLayout {
    private static final int SHOW_TIME_MS = 3000;
    private static final int PROGRESS_MS = 500;

    private UniversalVideoView player;
    private final Button playButton;
    private final SeekBar seekBar;
    private final TextView time;
    private final ProgressBar buffering;
    private final View panel;
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (player != null && player.isPlaying() && isShowing()) {
                postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        panel = box;

        LinearLayout top = new LinearLayout(context);
        top.setBackgroundColor(0x80000000);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button close = new Button(context);
        close.setText("关闭");
        top.addView(close);

        buffering = new ProgressBar(context);
        buffering.setVisibility(GONE);
        FrameLayout middle = new FrameLayout(context);
        middle.addView(buffering, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setBackgroundColor(0x80000000);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        playButton.setText("播放");
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        Button open = new Button(context);
        open.setText("全屏");
        bottom.addView(playButton);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(time);
        bottom.addView(open);

        box.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(middle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        box.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.closeVideo();
                }
            }
        });
        // This button only hands the video to openOnNew and never switches the player to full
        // screen, unlike the UniversalMediaController library, whose full-screen button toggles
        // the player's full-screen mode.
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.openOnNew();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null && player.getDuration() > 0) {
                    player.seekTo((int) ((long) player.getDuration() * progress / bar.getMax()));
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                show();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        panel.setVisibility(GONE);
    }

    void attach(UniversalVideoView player) {
        this.player = player;
        update();
    }

    public boolean isShowing() {
        return panel.getVisibility() == VISIBLE;
    }

    /** Shows the controls and hides them again after a few seconds. */
    public void show() {
        panel.setVisibility(VISIBLE);
        update();
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIME_MS);
    }

    public void hide() {
        if (!dragging) {
            panel.setVisibility(GONE);
            removeCallbacks(progressRunnable);
        }
    }

    void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    void setBuffering(boolean on) {
        buffering.setVisibility(on ? VISIBLE : GONE);
    }

    /** Refreshes the play button and position from the player. */
    void update() {
        boolean playing = player != null && player.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
        updateProgress();
        removeCallbacks(progressRunnable);
        if (playing && isShowing()) {
            postDelayed(progressRunnable, PROGRESS_MS);
        }
    }

    private void updateProgress() {
        int position = player == null ? 0 : Math.max(0, player.getCurrentPosition());
        int duration = player == null ? 0 : Math.max(0, player.getDuration());
        if (!dragging) {
            seekBar.setProgress(duration > 0 ? (int) ((long) position * seekBar.getMax() / duration) : 0);
        }
        time.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
