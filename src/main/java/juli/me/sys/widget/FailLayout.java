/*
 * A centered layout that inflates widget_fail into itself and exposes its text view so a page can
 * show why loading failed.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import juli.me.sys.R;

/**
 * 加载失败时显示的布局，文字为失败原因。
 */
public class FailLayout extends LinearLayout {
    private TextView tvWidgetFail;

    public FailLayout(Context context) {
        this(context, null);
    }

    public FailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Inflating with attachToRoot true makes the resource's views children of this layout, so
        // findViewById can locate tvWidgetFail.
        LayoutInflater.from(context).inflate(R.layout.widget_fail, this, true);
        tvWidgetFail = (TextView) findViewById(R.id.tvWidgetFail);
    }

    /**
     * 设置失败提示
     */
    public void setFailText(String text) {
        tvWidgetFail.setText(text);
    }
}
