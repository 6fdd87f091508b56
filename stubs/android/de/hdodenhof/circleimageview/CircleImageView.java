/*
 * Stand-in for the circle image view library in the extended form this app calls: the served
 * de.hdodenhof:circleimageview has no setBlue. It shows its image cropped to a circle inside a
 * ring: red by default, blue after setBlue(true) (the app marks the "against" side so), or the
 * colour given to setBorderColor.
 */
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    private static final int RED = Color.rgb(0xE9, 0x4F, 0x4F);
    private static final int BLUE = Color.rgb(0x3F, 0x7F, 0xE0);

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private boolean blue;
    private int borderColor = 0;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setBlue(boolean blue) {
        this.blue = blue;
        borderColor = 0;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        ring.setColor(borderColor != 0 ? borderColor : blue ? BLUE : RED);
        canvas.drawCircle(cx, cy, radius - ring.getStrokeWidth() / 2, ring);
    }
}
