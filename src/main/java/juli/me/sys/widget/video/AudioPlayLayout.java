/*
 * Drives the playback panel shown after a recording is released over the audition target: a
 * play/stop CheckBox, a circular progress view, and cancel and send buttons. Every action goes to
 * the AudioRecordLayout.onRecordStatusListener passed in through setListener; until one is set,
 * none of the controls does anything. Playback progress comes back through the PlayCallback handed
 * to onPlay. That callback sets the progress view's scale and position, and unchecks the box when
 * playback ends.
 */
package juli.me.sys.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import juli.me.sys.R;
import juli.me.sys.widget.CircleProgressView;

public class AudioPlayLayout extends RelativeLayout {

    private Context mContext;
    private CircleProgressView cPView;
    private TextView tvTime;
    private CheckBox cbPlay;
    private Button btnCancel, btnSend;
    /**
     * The recording layout passes its own listener here when a recording is released over the play
     * target, so both views report to the same object.
     */
    private AudioRecordLayout.onRecordStatusListener listener;

    public AudioPlayLayout(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvTime = (TextView) findViewById(R.id.tvAudioPlayLayout);
        cPView = (CircleProgressView) findViewById(R.id.cpvAudioPlayLayout);
        cbPlay = (CheckBox) findViewById(R.id.ckAudioPlayLayoutPlay);
        btnCancel = (Button) findViewById(R.id.btnAudioPlayLayoutCancel);
        btnSend = (Button) findViewById(R.id.btnAudioPlayLayoutSend);

        // The checked state is read after the click has already toggled it, so checked means start
        // playback and unchecked means stop.
        cbPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if (isChecked) {
                        listener.onPlay(new AudioRecordLayout.PlayCallback() {
                            @Override
                            public void onPlayEnd() {
                                cbPlay.setChecked(false);
                                cPView.setProgress(0);
                            }

                            @Override
                            public void onPlayProgress(int progress) {
                                cPView.setProgressNotInUiThread(progress);
                            }

                            @Override
                            public void onPlayMaxProgress(int progressMax) {
                                cPView.setMaxProgress(progressMax);
                            }
                        });
                    } else {
                        listener.onStop();
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordCancel();
                    // The panel hides itself only after the listener has handled the cancel; with
                    // no listener it stays visible.
                    setVisibility(GONE);
                }
            }
        });

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.send2Server();
                    setVisibility(GONE);
                }
            }
        });
    }


    public void setListener(AudioRecordLayout.onRecordStatusListener listener) {
        this.listener = listener;
    }

}
