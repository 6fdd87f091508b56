/*
 * Notification row view that inflates widget_notify_item into itself, fills logo, title and
 * description from XML attributes, and later switches between a plain state and an unread state.
 * hasNewMsg replaces the description and reveals the time label and point marker. clear hides
 * those two again without touching the text, and showMsg only swaps the description. The
 * no-attribute constructor skips setViewDatas, leaving the layout's own defaults.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;
import juli.me.sys.utils.DateUtil;

public class NotifyItemLayout extends RelativeLayout {
    @BindView(R.id.ivWidgetNotify)
    ImageView ivWidgetNotify;
    @BindView(R.id.tvWidgetNotifyTitle)
    TextView tvWidgetNotifyTitle;
    @BindView(R.id.tvWidgetNotifyDesc)
    TextView tvWidgetNotifyDesc;
    @BindView(R.id.tvWidgetNotifyTime)
    TextView tvWidgetNotifyTime;
    @BindView(R.id.ivWidgetNotifyPoint)
    ImageView ivWidgetNotifyPoint;
    private Context context;

    public NotifyItemLayout(Context context) {
        super(context);
        initData(context);
    }

    public NotifyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        setViewDatas(context, attrs);
    }

    public NotifyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        setViewDatas(context, attrs);
    }

    private void initData(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View barView = inflater.inflate(R.layout.widget_notify_item, this, true);
        // Binding must come before setViewDatas, which writes to the bound fields.
        ButterKnife.bind(this, barView);
    }

    private void setViewDatas(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotifyItemLayout);
        Drawable drawable = a.getDrawable(R.styleable.NotifyItemLayout_notifyLogo);
        String title = a.getString(R.styleable.NotifyItemLayout_notifyTitle);
        String desc = a.getString(R.styleable.NotifyItemLayout_notifyDesc);
        // Unset attributes yield a null drawable and null strings, which clear the image and texts
        // rather than keeping the layout's defaults.
        ivWidgetNotify.setImageDrawable(drawable);
        tvWidgetNotifyTitle.setText(title);
        tvWidgetNotifyDesc.setText(desc);
        a.recycle();
    }

    public void hasNewMsg(String time,String reviewIntro){
        tvWidgetNotifyDesc.setText(reviewIntro);
        // The raw time string is passed through DateUtil.differTime, and that result, not the
        // input, is shown.
        tvWidgetNotifyTime.setText(DateUtil.differTime(time));
        tvWidgetNotifyTime.setVisibility(VISIBLE);
        ivWidgetNotifyPoint.setVisibility(VISIBLE);

    }
    public void showMsg(String reviewIntro){
        tvWidgetNotifyDesc.setText(reviewIntro);
    }
    /**
     * Leaves the description as it is, so a later showMsg or hasNewMsg decides the text.
     */
    public void clear(){
        tvWidgetNotifyTime.setVisibility(GONE);
        ivWidgetNotifyPoint.setVisibility(GONE);
    }
}
