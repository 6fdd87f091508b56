/*
 * An ImageView used as a drag target. setSelected is redirected to a BtnPressListener, and
 * setDistance turns a distance ratio into an expansion value bounded by the room between the icon
 * radius and half the view's width. Radius and width are filled in only after layout, so until
 * then the room, and with it the expansion, is zero.
 */
package juli.me.sys.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AuditionButton extends ImageView {

    private Context mContext;
    private float padding = 20;
    private double mRadius;
    private int width;
    private Paint mPaint;
    private int mCenterX, mCenterY;
    private float expandValue = 0;
    private double zoom = 0.6f;
    private BtnPressListener mBtnPressListener;

    public AuditionButton(Context context) {
        this(context, null);
    }

    public AuditionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Posted so it runs after layout, when getWidth and the drawable bounds are known; dw/2 is
        // integer division before the 20 of padding is added.
        post(new Runnable() {

            @Override
            public void run() {
                int dw = getDrawable().getBounds().width();
                mRadius = dw/2 + padding;
                width = getWidth();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (mBtnPressListener != null) {
            mBtnPressListener.onPress(isSelected);
        }
    }

    public void setDistance(double distance) {
        if (distance > 1) {
            expandValue = 0;
            invalidate();
        } else {
            // Closer means larger: a distance of 0.3 gives 0.7, which is capped at 0.6. With width
            // 200 and radius 60 the room is 40, so expandValue becomes 24.
            double ratio = 1 - distance;
            if (ratio > zoom) {
                ratio = zoom;
            }
            float room = (float) (width / 2 - mRadius);
            expandValue = (float) (room * ratio);
            invalidate();
        }
    }

    public void setBtnPressListener(BtnPressListener mBtnPressListener) {
        this.mBtnPressListener = mBtnPressListener;
    }

    public interface BtnPressListener {
        void onPress(boolean isPressed);
    }
}
