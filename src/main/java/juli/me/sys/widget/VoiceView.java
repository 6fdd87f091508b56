/*
 * A compound view that shows a voice clip as a tappable bar with a duration label and an animated
 * icon, and plays the clip through the shared VoiceManager. setVoice stores the URL, label and
 * callback and sizes the bar. Taps on the bar either start a VoiceTask or stop playback. The tap
 * handler, the task listener and onStop keep isPlaying, the checkbox state and the icon animation
 * in step.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.djonce.voice.VoiceError;
import com.djonce.voice.VoiceListener;
import com.djonce.voice.VoiceManager;
import com.djonce.voice.VoiceTask;

import juli.me.sys.R;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ScreenUtils;

public class VoiceView extends LinearLayout {

    @BindView(R.id.cbVoice)
    CheckBox cbVoice;

    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.rlVoice)
    RelativeLayout rlVoice;

    @BindView(R.id.tvVoice)
    TextView tvVoice;

    private String voiceUrl;

    /**
     * Becomes true only when the player reports onStart, not when the task is submitted, so until
     * then a tap takes the start branch.
     */
    private boolean isPlaying;
    private VoiceViewCallback callback;

    private Context context;

    public VoiceView(Context context) {
        super(context);
        initData(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * Inflates widget_voice into this layout and binds the fields. The checkbox is made
     * unclickable so only taps on rlVoice change playback, and the checkbox just shows the state.
     */
    private void initData(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_voice, this, true);
        ButterKnife.bind(this, view);
        cbVoice.setClickable(false);
        rlVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickThis();
            }
        });
    }

    private void onClickThis() {
        // Taps do nothing until setVoice has supplied a non-empty URL.
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }

        if (isPlaying) {
            cbVoice.setChecked(false);
            VoiceManager.getInstance().clearAndRelease();
            // The cast requires the icon's drawable to be an AnimationDrawable; the task's onStart
            // sets voice_play and starts it.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
            animationDrawable.stop();
            isPlaying = false;
            if (callback != null) {
                callback.onStop(this);
            }

        } else {
            // The caller's onStart fires before the task is submitted, while this view's own state
            // changes wait for the player's onStart.
            if (callback != null) {
                callback.onStart(this);
            }
            VoiceTask task = new VoiceTask();
            task.setId(1000L);
            task.setCanceled(false);
            task.setUrl(voiceUrl);

            task.setListener(new VoiceListener() {
                @Override
                public void onCompleted(VoiceTask task) {
                    L.v("播放完成：" + task);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                    animationDrawable.stop();
                    cbVoice.setChecked(false);
                    isPlaying = false;
                    if (callback != null) {
                        callback.onCompleted(VoiceView.this);
                    }
                }

                // The completion and error paths both reset the checkbox, the animation and the
                // flag and then notify the callback; neither releases the manager as the stop path
                // does.
                @Override
                public void onError(VoiceTask task, VoiceError error) {
                    super.onError(task, error);
                    L.v(error.toString());
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                    cbVoice.setChecked(false);
                    animationDrawable.stop();
                    isPlaying = false;
                    if (callback != null) {
                        callback.onError(VoiceView.this);
                    }
                }

                @Override
                public void onStart(VoiceTask task) {
                    super.onStart(task);
                    L.v(task.toString());
                    ivVoice.setImageResource(R.drawable.voice_play);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                    animationDrawable.start();
                    cbVoice.setChecked(true);
                    isPlaying = true;
                }
            });

            // The listener above drives every later UI change once the manager runs the task.
            VoiceManager.getInstance().executeNow(task);

        }

    }


    /**
     * Resets the view and releases the manager as a stopping tap does, but without notifying the
     * callback.
     */
    public void onStop() {
        cbVoice.setChecked(false);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
        animationDrawable.stop();
        isPlaying = false;
        VoiceManager.getInstance().clearAndRelease();
    }

    public void setVoice(String voiceUrl, double time, VoiceViewCallback callback) {
        this.voiceUrl = voiceUrl;
        // The duration is truncated, not rounded: 12.8 seconds shows as 12".
        String timeStr = Integer.toString((int) time) + "\"";
        tvVoice.setText(timeStr);

        // The cast requires rlVoice's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) rlVoice.getLayoutParams();
        // Width grows linearly from 90 dp at zero to 180 dp at 60 seconds and is clamped outside
        // that range; for 20 seconds it is 90 + 20 / 60 * 90 = 120 dp.
        double width = time <= 0 ? 90 : time >= 60 ? 180 : 90 + (time / 60 * 90);
        params.width = ScreenUtils.dp2px(context, (float) width);// 单位dip
        rlVoice.setLayoutParams(params);

        this.callback = callback;
    }

    /**
     * Receives playback state changes; onStop is sent only when a tap stops playback, not from
     * onStop() on the view.
     */
    public interface VoiceViewCallback {

        public void onStart(VoiceView voiceView);

        public void onStop(VoiceView voiceView);

        public void onCompleted(VoiceView voiceView);

        public void onError(VoiceView voiceView);

    }
}
