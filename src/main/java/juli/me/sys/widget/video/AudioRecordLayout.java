/*
 * Implements a press-and-hold voice recorder. A press on the record button starts recording and a
 * one-second timer; dragging then shows audition and delete targets that react to the finger's
 * distance, and the release decides the outcome. Over the delete target the release cancels, over
 * the audition target it opens the playback panel, and elsewhere it sends, or cancels if the
 * recording is too short. Status is the shared state: the timer reschedules only while it is
 * STARTE_RECORD, and both UP and CANCEL move it away before resetting the timer and hiding the
 * targets.
 */
package juli.me.sys.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import juli.me.sys.R;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;

public class AudioRecordLayout extends RelativeLayout {

    /**
     * Last touch position in this layout's coordinates, written at the start of every onTouchEvent
     * and read by the contain checks.
     */
    private float currentX, currentY;
    /**
     * Centres of the audition and delete targets, computed by onCenterCoordinates from their
     * positions plus half the fixed 50dp size.
     */
    private float auditionX, auditionY, deleteX, deleteY;
    /**
     * Distances from the first press to the audition and delete centres; MOVE divides current
     * distances by these, so 1.0 means as far away as where the press began.
     */
    private double distance1, distance2;
    private int auditionBtnWidth, deleteBtnWidth;
    private int auditionBtnHeight, deleteBtnHeight;
    private AuditionButton mAuditionBtn, mDeleteVoiceBtn;
    private ImageView imgbtn_record;
    private TextView tv_time, tv_hintText;
    private Context mContext;
    /**
     * Ensures the centres and baselines are computed on the first record press only; later presses
     * reuse them.
     */
    private boolean isFirstPress = true;
    private static final int UPDATETIME = 0x0;
    /**
     * Recorded time in milliseconds, advanced by 1000 per timer tick and cleared by resetTime.
     */
    private int currentTime;
    private onRecordStatusListener mOnRecordStatusListener;
    private FluctuateView mFluctuateView1, mFluctuateView2;
    // 播放语音布局
    private AudioPlayLayout mAudioPlayLayout;

    private RecordStatus Status = RecordStatus.PREPARE_RECOIRD;

    /**
     * Created without a Looper argument, so it posts to the thread that constructed the view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATETIME:
                    // A tick schedules the next one only while recording, so the chain ends once
                    // Status changes. For example, after two ticks currentTime is 2000 and the
                    // label reads 00:02.
                    if (Status == RecordStatus.STARTE_RECORD) {
                        currentTime = currentTime + 1000;
                        tv_time.setText(showTimeCount(currentTime));
                        mOnRecordStatusListener
                                .onRecordTime(showSeconds(currentTime));
                        mHandler.sendEmptyMessageDelayed(UPDATETIME, 1000);
                    }
                    break;
            }
        }

    };

    public enum RecordStatus {
        PREPARE_RECOIRD, // 准备录音
        STARTE_RECORD, // 开始录音
        CANCLE_RECORD, // 停止录音
        ;
    }

    public interface PlayCallback {
        void onPlayEnd();

        void onPlayProgress(int progress);

        void onPlayMaxProgress(int progressMax);
    }

    public interface onRecordStatusListener {
        void onRecordStart(); // 开始录音

        void onRecordCancel();// 取消录音

        void onRecordTime(int record_time);

        void send2Server();// 完成，录音成功

        void onRecordComplete();

        void onPlay(PlayCallback callback);

        void onStop();
    }

    public void setOnRecordStatusListener(onRecordStatusListener mOnRecordStatusListener) {
        this.mOnRecordStatusListener = mOnRecordStatusListener;
    }

    public AudioRecordLayout(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAuditionBtn = (AuditionButton) findViewById(R.id.ivAudioRecordLayoutPlay);
        mAuditionBtn.setBtnPressListener(audioPressListener);
        mDeleteVoiceBtn = (AuditionButton) findViewById(R.id.ivAudioRecordLayoutDelete);
        mDeleteVoiceBtn.setBtnPressListener(deletePressListener);
        tv_hintText = (TextView) findViewById(R.id.tvAudioRecordLayoutHint);
        imgbtn_record = (ImageView) findViewById(R.id.ivAudioRecordLayoutRecord);
        mFluctuateView1 = (FluctuateView) findViewById(R.id.fvAudioRecordLayout1);
        mFluctuateView2 = (FluctuateView) findViewById(R.id.fvAudioRecordLayout2);

        tv_time = (TextView) findViewById(R.id.tvhpAudioRecordLayoutVideoTime);


        // 播放语音布局
        mAudioPlayLayout = (AudioPlayLayout) findViewById(R.id.rlAudioRecordLayoutSend);
        // The target sizes are fixed dp values, so they can be set here without waiting for
        // layout.
        onMeasureWidthAndHeight();
    }

    private AuditionButton.BtnPressListener audioPressListener = new AuditionButton.BtnPressListener() {

        @Override
        public void onPress(boolean isPressed) {
            // Called from AuditionButton.setSelected, which the contain checks trigger on every
            // touch test, so the target grows and uses its pressed drawable while the finger is
            // over it.
            setViewSize(mAuditionBtn, isPressed);
            if (isPressed) {
                mAuditionBtn.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.sign_play_video_press));

            } else {
                mAuditionBtn.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.sign_play_video));
            }
        }
    };

    private AuditionButton.BtnPressListener deletePressListener = new AuditionButton.BtnPressListener() {

        @Override
        public void onPress(boolean isPressed) {
            setViewSize(mDeleteVoiceBtn, isPressed);
            if (isPressed) {
                mDeleteVoiceBtn.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.sign_delete_video_press));
            } else {
                mDeleteVoiceBtn.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.sign_delete_video));
            }
        }
    };

    /**
     * Pressed scales the stored size by 1.3 with truncation (100 px becomes 130 px), and released
     * restores it. Both targets take the delete size, which equals the audition size since both
     * are 50dp.
     */
    private void setViewSize(View view, boolean isSelected) {
        if (isSelected) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = (int) (deleteBtnWidth * 1.3);
            lp.height = (int) (deleteBtnHeight * 1.3);
            view.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = deleteBtnWidth;
            lp.height = deleteBtnHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 测量，主要是获取组件的宽高
     */
    public void onMeasureWidthAndHeight() {
        deleteBtnWidth = ScreenUtils.dp2px(mContext, 50);
        deleteBtnHeight = ScreenUtils.dp2px(mContext, 50);
        auditionBtnWidth = ScreenUtils.dp2px(mContext, 50);
        auditionBtnHeight = ScreenUtils.dp2px(mContext, 50);
    }

    /**
     * 计算组件的坐标
     */
    public void onCenterCoordinates() {
        // Uses the fixed sizes rather than measured ones, so each centre assumes a 50dp-square
        // target.
        auditionX = mAuditionBtn.getX() + auditionBtnWidth / 2;
        auditionY = mAuditionBtn.getY() + auditionBtnHeight / 2;
        deleteX = mDeleteVoiceBtn.getX() + deleteBtnWidth / 2;
        deleteY = mDeleteVoiceBtn.getY() + deleteBtnHeight / 2;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentX = event.getX();
        currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release without a recording started by its press does nothing.
                if (Status != RecordStatus.STARTE_RECORD) {
                    break;
                }
                // Leaving STARTE_RECORD before any callback stops the timer from rescheduling;
                // resetTime below also removes an already queued tick.
                Status = RecordStatus.CANCLE_RECORD;
                // Delete is tested before play, so a release over both counts as a cancel; each
                // test also updates its target's pressed look.
                if (containDeleteView()) {
                    if (mOnRecordStatusListener != null) {
                        mOnRecordStatusListener.onRecordCancel();
                    }
                } else if (containPlayView()) {
                    if (mOnRecordStatusListener != null) {
                        mOnRecordStatusListener.onRecordComplete();
                        // The panel appears and receives the listener only when one is set;
                        // otherwise this release just resets.
                        mAudioPlayLayout.setVisibility(VISIBLE);
                        mAudioPlayLayout.setListener(mOnRecordStatusListener);
                    }
                } else {
                    if (mOnRecordStatusListener != null) {
                        // Ticks arrive once a second, so the value is under 1200 only after zero
                        // or one tick. A release at 1.5 s has currentTime 1000 and cancels; one at
                        // 2.1 s has 2000 and sends.
                        if (currentTime < 1200) {
                            ToastUtils.show("录制时间太短");
                            mOnRecordStatusListener.onRecordCancel();
                        } else {
                            mOnRecordStatusListener.send2Server();
                        }
                    }
                }
                resetTime();
                updateButton();
                // Clears the enlarged pressed look the contain checks may have left on either
                // target.
                mAuditionBtn.setSelected(false);
                mDeleteVoiceBtn.setSelected(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture over: a running recording is dropped.
                if (Status == RecordStatus.STARTE_RECORD && mOnRecordStatusListener != null) {
                    mOnRecordStatusListener.onRecordCancel();
                }
                Status = RecordStatus.CANCLE_RECORD;
                resetTime();
                updateButton();
                mAuditionBtn.setSelected(false);
                mDeleteVoiceBtn.setSelected(false);
                break;

            case MotionEvent.ACTION_DOWN:
                // A press outside the record button changes nothing, and its later MOVE and UP are
                // ignored because Status is not STARTE_RECORD.
                if (containRecordBtn()) {
                    Status = RecordStatus.STARTE_RECORD;
                    updateButton();
                    tv_time.setText("00:00");
                    // The first tick comes one second after the press, matching the 00:00 just
                    // shown.
                    mHandler.sendEmptyMessageDelayed(UPDATETIME, 1000);
                    if (mOnRecordStatusListener != null) {
                        mOnRecordStatusListener.onRecordStart();
                    }
                    if (isFirstPress) {
                        // Runs on a press, after layout has positioned the targets, and the values
                        // are kept for the life of the view.
                        onCenterCoordinates();
                        distance1 = getCoordinateDistance(auditionX, auditionY, currentX, currentY);
                        distance2 = getCoordinateDistance(currentX, currentY, deleteX, deleteY);
                        isFirstPress = false;
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (Status == RecordStatus.STARTE_RECORD) {
                    // Each check also toggles its target's pressed look; the hint set inside
                    // containPlayView is replaced by the one set here.
                    if (containDeleteView()) {
                        tv_hintText.setVisibility(View.VISIBLE);
                        hideTimeLayout();
                        tv_hintText.setText("松开取消发送");
                    } else if (containPlayView()) {
                        tv_hintText.setVisibility(View.VISIBLE);
                        hideTimeLayout();
                        tv_hintText.setText("松开试听");
                    } else {
                        tv_hintText.setVisibility(View.GONE);
                        showTimeLayout();
                        tv_time.setText(showTimeCount(currentTime));
                    }
                    double distance = getCoordinateDistance(auditionX, auditionY,
                            currentX, currentY);
                    // A ratio below 1 means the finger is closer than at the press and makes the
                    // target expand; at its centre the ratio is 0.
                    mAuditionBtn.setDistance(distance / distance1);

                    // The delete distance is divided by the delete baseline, distance2.
                    double deleteDistance = getCoordinateDistance(currentX, currentY,
                            deleteX, deleteY);
                    mDeleteVoiceBtn.setDistance(deleteDistance / distance2);
                }

                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;

    }

    public void hideTimeLayout() {
        tv_time.setVisibility(View.GONE);
        mFluctuateView1.setVisibility(View.GONE);
        mFluctuateView2.setVisibility(View.GONE);
    }

    public void showTimeLayout() {
        tv_time.setVisibility(View.VISIBLE);
        mFluctuateView1.setVisibility(View.VISIBLE);
        mFluctuateView2.setVisibility(View.VISIBLE);
    }

    public void resetTime() {
        mHandler.removeMessages(UPDATETIME);
        tv_hintText.setText("00:00");
        currentTime = 0;
    }

    public void updateButton() {
        // While recording, shows both targets and the timer with its wave views running. Otherwise
        // it hides them and passes a distance of 1, which sets their expansion to zero.
        if (Status == RecordStatus.STARTE_RECORD) {
            mAuditionBtn.setVisibility(View.VISIBLE);
            mDeleteVoiceBtn.setVisibility(View.VISIBLE);
            showTimeLayout();
            mFluctuateView1.start();
            mFluctuateView2.start();
            tv_hintText.setVisibility(View.GONE);
        } else {
            tv_hintText.setVisibility(View.VISIBLE);
            tv_hintText.setText("按住说话");
            mAuditionBtn.setDistance(1);
            mAuditionBtn.setVisibility(View.GONE);
            mDeleteVoiceBtn.setDistance(1);
            mDeleteVoiceBtn.setVisibility(View.GONE);
            mFluctuateView1.stop();
            mFluctuateView2.stop();
            hideTimeLayout();

        }

    }

    /**
     * 计算两个坐标之间的距离
     */
    public double getCoordinateDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 判断按钮是否包含手指状释放的位置
     */
    public boolean containRecordBtn() {
        // Strict comparisons, so a touch exactly on an edge counts as outside; bounds come from
        // getX and getY, the view's position in its parent.
        if (imgbtn_record.getX() < currentX
                && imgbtn_record.getX() + imgbtn_record.getWidth() > currentX
                && imgbtn_record.getY() < currentY
                && imgbtn_record.getY() + imgbtn_record.getHeight() > currentY) {
            return true;
        }
        return false;
    }

    public boolean containPlayView() {
        // Besides testing, sets the pressed state through setSelected, which resizes the target
        // via its press listener.
        if (mAuditionBtn.getX() < currentX
                && mAuditionBtn.getX() + mAuditionBtn.getWidth() > currentX
                && mAuditionBtn.getY() < currentY
                && mAuditionBtn.getY() + mAuditionBtn.getHeight() > currentY) {
            tv_hintText.setText("松手试听");
            mAuditionBtn.setSelected(true);
            return true;
        } else {
            mAuditionBtn.setSelected(false);

        }
        return false;

    }

    public boolean containDeleteView() {
        if (mDeleteVoiceBtn.getX() < currentX
                && mDeleteVoiceBtn.getX() + mDeleteVoiceBtn.getWidth() > currentX
                && mDeleteVoiceBtn.getY() < currentY
                && mDeleteVoiceBtn.getY() + mDeleteVoiceBtn.getHeight() > currentY) {
            mDeleteVoiceBtn.setSelected(true);
            return true;
        } else {
            mDeleteVoiceBtn.setSelected(false);

        }
        return false;

    }

    public String showTimeCount(long time) {
        // From 360000000 ms (100 hours) on, a fixed string is returned. Below that, hours are
        // computed but left out of the result, so 3725000 ms gives 02:05.
        if (time >= 360000000) {
            return "00:00:00";
        }
        long hours = time / 3600000;
        long minutes = (time - hours * 3600000) / (60000);
        // Prefixing a zero and keeping the last two characters pads to two digits: 7 becomes 07
        // and 15 stays 15.
        String minute = "0" + minutes;
        minute = minute.substring(minute.length() - 2, minute.length());
        long seconds = (time - hours * 3600000 - minutes * 60000) / 1000;
        String second = "0" + seconds;
        second = second.substring(second.length() - 2, second.length());
        return minute + ":" + second;
    }

    public int showSeconds(long time) {
        // Truncates toward zero, so 1999 ms gives 1.
        return (int) (time / 1000);
    }


}
