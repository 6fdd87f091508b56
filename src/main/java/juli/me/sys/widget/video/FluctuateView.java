/*
 * Draws BAR_COUNT vertical bars, each as tall as its level times the view height. start posts the
 * frame runnable, which while running gives every bar a new random level, invalidates and posts
 * itself again. stop and detaching from the window both clear running and remove the pending
 * runnable, so the chain ends.
 */
package juli.me.sys.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import juli.me.sys.R;

/**
 * 录音时跳动的音量条：start 之后每 100ms 换一组高度，stop 后停止并回到最低。
 */
public class FluctuateView extends View {
    private static final int BAR_COUNT = 6;
    private static final long FRAME_MS = 100;
    private static final float MIN_LEVEL = 0.15f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BAR_COUNT];
    private final Random random = new Random();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            for (int i = 0; i < BAR_COUNT; i++) {
                // Each level lies in [0.15, 1): a nextFloat of 0.5 gives 0.15 + 0.5 * 0.85 = 0.575
                // of the height.
                levels[i] = MIN_LEVEL + random.nextFloat() * (1 - MIN_LEVEL);
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public FluctuateView(Context context) {
        this(context, null);
    }

    public FluctuateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluctuateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        resetLevels();
    }

    public void start() {
        // Without this guard a second start would post a second chain and double the frame rate.
        if (running) {
            return;
        }
        running = true;
        post(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
        resetLevels();
        invalidate();
    }

    private void resetLevels() {
        for (int i = 0; i < BAR_COUNT; i++) {
            levels[i] = MIN_LEVEL;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar sits in the middle of its slot at half the slot width: a 600 px view gives
        // slots of 100 px and bars 50 px wide, bar i starting at i * 100 + 25.
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot / 2;
        int height = getHeight();
        for (int i = 0; i < BAR_COUNT; i++) {
            float barHeight = height * levels[i];
            float left = i * slot + (slot - barWidth) / 2;
            // Bars are centered vertically, so they grow up and down from the middle.
            float top = (height - barHeight) / 2;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }
}
