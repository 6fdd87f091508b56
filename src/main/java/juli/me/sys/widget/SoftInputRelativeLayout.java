/*
 * A RelativeLayout that adds no behaviour of its own: each of its three constructors hands its
 * arguments to the matching RelativeLayout constructor, so XML inflation works as it does for the
 * base class.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 登录页的根布局；SoftKeyboardStateHelper 监听它的布局变化来判断软键盘的开关。
 */
public class SoftInputRelativeLayout extends RelativeLayout {

    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
