/*
 * Row view that inflates widget_message_item into itself and shows a title, an optional logo, an
 * optional description, and either a right-hand label or a MySwitch, chosen from XML attributes.
 * Each constructor first inflates and binds through initData. Only the attribute-taking
 * constructors then call setViewDatas, so an instance built in code keeps the layout's default
 * visibilities. Afterwards callers adjust the switch, the description and the right label through
 * the public setters.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;

public class MessageItemLayout extends RelativeLayout {
    @BindView(R.id.ivWidgetMessage)
    ImageView ivWidgetMessage;
    @BindView(R.id.tvWidgetMessageTitle)
    TextView tvWidgetMessageTitle;
    @BindView(R.id.tvWidgetMessageDesc)
    TextView tvWidgetMessageDesc;
    @BindView(R.id.tvWidgetMessageRight)
    TextView tvWidgetMessageRight;
    @BindView(R.id.sSwitchWidgetMessage)
    MySwitch sSwitchWidgetMessage;
    /**
     * Kept from construction so setShare can reach colors and drawables later.
     */
    private Context context;

    public MessageItemLayout(Context context) {
        super(context);
        initData(context);
    }

    public MessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        setViewDatas(context, attrs);
    }

    public MessageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        setViewDatas(context, attrs);
    }

    private void initData(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout itself, so bind searches the freshly
        // added children. Every bound field is null until this runs, which is why setViewDatas
        // must follow initData.
        View barView = inflater.inflate(R.layout.widget_message_item, this, true);
        ButterKnife.bind(this, barView);
    }

    private void setViewDatas(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageItemLayout);

        Drawable drawable = a.getDrawable(R.styleable.MessageItemLayout_msgLogo);
        boolean hasSwitch = a.getBoolean(R.styleable.MessageItemLayout_msgHasSwitch, false);
        boolean hasInvite = a.getBoolean(R.styleable.MessageItemLayout_msgHasInvite, false);
        boolean hasLogo = a.getBoolean(R.styleable.MessageItemLayout_msgHasLogo, false);
        String title = a.getString(R.styleable.MessageItemLayout_msgTitle);
        String desc = a.getString(R.styleable.MessageItemLayout_msgDesc);
        String right = a.getString(R.styleable.MessageItemLayout_msgRight);

        // The visibility steps below run in order, and later ones override earlier ones on the
        // switch and the right label. Example: msgHasInvite true with no msgRight shows the grey
        // label, then the empty-text step hides it again. msgHasSwitch true with msgRight set
        // shows the switch, then the right-text step hides it.
        tvWidgetMessageTitle.setText(title);
        if (hasLogo){
            ivWidgetMessage.setImageDrawable(drawable);
            ivWidgetMessage.setVisibility(VISIBLE);
        }else {
            ivWidgetMessage.setVisibility(GONE);
        }
        if (hasInvite){
            tvWidgetMessageRight.setVisibility(VISIBLE);
            tvWidgetMessageRight.setTextColor(context.getResources().getColor(R.color.colorTextGrey));
            tvWidgetMessageRight.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_gray_border));
            sSwitchWidgetMessage.setVisibility(GONE);
        }

        if (hasSwitch) {
            sSwitchWidgetMessage.setVisibility(VISIBLE);
        }else{
            sSwitchWidgetMessage.setVisibility(GONE);

        }
        // TextUtils.isEmpty covers both an unset attribute (null) and an empty string, so either
        // one collapses the description.
        if (TextUtils.isEmpty(desc)){
            tvWidgetMessageDesc.setVisibility(GONE);
        }else{
            tvWidgetMessageDesc.setText(desc);
            tvWidgetMessageDesc.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(right)){
            tvWidgetMessageRight.setVisibility(GONE);
        }else {
            tvWidgetMessageRight.setText(right);
            sSwitchWidgetMessage.setVisibility(GONE);
            tvWidgetMessageRight.setVisibility(VISIBLE);
        }
        // Recycling returns the TypedArray to the framework after all reads; it must not be read
        // after this call.
        a.recycle();
    }

    public void setsSwitchListener(MySwitch.OnSwitchChangedListener onSwitchChangedListener) {
        this.sSwitchWidgetMessage.setOnSwitchChangedListener(onSwitchChangedListener);
    }

    public void setsSwitchOn(boolean on) {
        this.sSwitchWidgetMessage.setSwitchOn(on);
    }

    public void setTextDesc(String desc){
        this.tvWidgetMessageDesc.setText(desc);
    }

    /**
     * Only the value 1 shows the grey bordered label with its fixed text; 0 or any other number
     * hides it. Unlike the XML path, this leaves the switch's visibility untouched.
     */
    public void setShare(int isShare) {
        if (isShare == 1){
            tvWidgetMessageRight.setTextColor(context.getResources().getColor(R.color.colorTextGrey));
            tvWidgetMessageRight.setText("已邀请");
            tvWidgetMessageRight.setVisibility(VISIBLE);
            tvWidgetMessageRight.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_gray_border));
        } else {
            tvWidgetMessageRight.setVisibility(GONE);
        }
    }
}
