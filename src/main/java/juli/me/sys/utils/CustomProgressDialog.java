package juli.me.sys.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import juli.me.sys.R;

/**
 * 加载框：转动的帧动画加一行提示文字。
 */
public class CustomProgressDialog extends Dialog {
    private TextView tvLoadingTip;
    private ImageView ivLoading;

    /**
     * @param loadText 提示文字
     * @param animId   帧动画（animation-list）
     * @param theme    对话框样式
     */
    public CustomProgressDialog(Context context, String loadText, int animId, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_progress);
        setCanceledOnTouchOutside(false);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvLoadingTip = (TextView) findViewById(R.id.tvLoadingTip);
        ivLoading.setImageResource(animId);
        setLoadingTip(loadText);
    }

    /**
     * 修改提示文字
     */
    public void setLoadingTip(String loadText) {
        tvLoadingTip.setText(loadText);
    }

    @Override
    public void show() {
        super.show();
        Drawable drawable = ivLoading.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable drawable = ivLoading.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        super.dismiss();
    }
}
