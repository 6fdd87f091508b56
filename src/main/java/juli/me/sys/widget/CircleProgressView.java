/*
 * Draws a ring whose stroke width scales with the view's size, with an arc over it proportional to
 * progress out of maxProgress. The setters only store values and request a redraw, and all drawing
 * happens in onDraw.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import juli.me.sys.R;

/**
 * 圆形进度：灰色圆环上按 progress / maxProgress 画出红色圆弧，从 12 点钟方向顺时针。
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 播放线程里更新进度
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate may be called from a background thread and schedules the redraw on the UI
        // thread, whereas invalidate must be called on that thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the shorter side but at least 2 px, so a 200 by 200 view
        // gets 10. The oval is inset by half the stroke so that the whole stroke stays inside the
        // bounds.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);

        paint.setColor(getResources().getColor(R.color.colorLineGrey));
        canvas.drawArc(oval, 0, 360, false, paint);

        // When maxProgress is 0 or negative nothing is drawn, which also avoids dividing by zero.
        if (maxProgress > 0 && progress > 0) {
            paint.setColor(getResources().getColor(R.color.colorPrimary));
            // Progress above maxProgress is capped at a full circle; progress 30 of 120 sweeps 90
            // degrees.
            float sweep = 360f * Math.min(progress, maxProgress) / maxProgress;
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
