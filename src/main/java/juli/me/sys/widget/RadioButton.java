/*
 * A row built from widget_radio_button, with text on the left and a check mark whose visibility
 * follows the view's own checked flag.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import juli.me.sys.R;

/**
 * 单选列表的一行：左边文字，右边选中标记。
 */
public class RadioButton extends LinearLayout {
    private TextView tvWidgetRadio;
    private ImageView ivWidgetRadio;
    private boolean checked;

    public RadioButton(Context context) {
        this(context, null);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_radio_button, this, true);
        tvWidgetRadio = (TextView) findViewById(R.id.tvWidgetRadio);
        ivWidgetRadio = (ImageView) findViewById(R.id.ivWidgetRadio);
        // The mark starts hidden to match checked being false.
        ivWidgetRadio.setVisibility(INVISIBLE);
    }

    public void setText(CharSequence text) {
        tvWidgetRadio.setText(text);
    }

    /**
     * 切换选中标记：未选中变选中，选中变未选中
     */
    public void ChageImage() {
        // Each call toggles the state, so two calls return to where it started, and other rows are
        // not unchecked. INVISIBLE keeps the mark's space, so the text does not shift.
        checked = !checked;
        ivWidgetRadio.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
