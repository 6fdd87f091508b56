/*
 * A centered layout that inflates widget_empty into itself and lets a page set the image shown
 * when a list has no content.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import juli.me.sys.R;

/**
 * 列表为空时显示的布局，图片由页面按内容设置。
 */
public class EmptyLayout extends LinearLayout {
    private ImageView ivWidgetEmpty;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views as children of this layout, which is why
        // findViewById below can find the image.
        LayoutInflater.from(context).inflate(R.layout.widget_empty, this, true);
        ivWidgetEmpty = (ImageView) findViewById(R.id.ivWidgetEmpty);
    }

    /**
     * 设置空状态图片
     */
    public void setEmptySrc(@DrawableRes int resId) {
        ivWidgetEmpty.setImageResource(resId);
    }
}
