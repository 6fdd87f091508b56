/*
 * Settings row view that inflates widget_setting_item into itself and shows a title and,
 * optionally, a row of four account logos. The constructor used from code hides the logo row
 * through a one-argument setViewDatas. The XML constructors instead read settingHasLogo and
 * settingTitle. setBindShow then swaps in a logo image for each linked-account flag in
 * ThirdUserInfo.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;
import juli.me.sys.model.third.ThirdUserInfo;

public class SettingItemLayout extends RelativeLayout {
    @BindView(R.id.tvWidgetSettingTitle)
    TextView tvWidgetSettingTitle;

    @BindView(R.id.ivWidgetSettingLogo1)
    ImageView ivWidgetSettingLogoWeibo;
    @BindView(R.id.ivWidgetSettingLogo2)
    ImageView ivWidgetSettingLogoWeixin;
    @BindView(R.id.ivWidgetSettingLogo3)
    ImageView ivWidgetSettingLogoQQ;
    @BindView(R.id.ivWidgetSettingLogo4)
    ImageView ivWidgetSettingLogoPhone;
    @BindView(R.id.llWidgetSettingLogo)
    LinearLayout llWidgetSettingLogo;
    @BindView(R.id.ivWidgetSettingRight)
    ImageView ivWidgetSettingRight;
    private Context context;

    public SettingItemLayout(Context context) {
        super(context);
        initData(context);
        // Overload resolution picks the single-argument setViewDatas here, which only hides the
        // logo row; the title stays as the layout defines it.
        setViewDatas(context);
    }

    private void setViewDatas(Context context) {
        llWidgetSettingLogo.setVisibility(GONE);

    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData(context);
        setViewDatas(context, attrs);
    }

    public SettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData(context);
        setViewDatas(context, attrs);
    }

    private void initData(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View barView = inflater.inflate(R.layout.widget_setting_item, this, true);
        ButterKnife.bind(this, barView);
    }

    private void setViewDatas(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout);

        // The logo row defaults to hidden when the attribute is absent.
        boolean hasLogo = a.getBoolean(R.styleable.SettingItemLayout_settingHasLogo, false);
        String title = a.getString(R.styleable.SettingItemLayout_settingTitle);
        if (hasLogo){
            llWidgetSettingLogo.setVisibility(VISIBLE);
        }else {
            llWidgetSettingLogo.setVisibility(GONE);
        }
        tvWidgetSettingTitle.setText(title);
        a.recycle();
    }

    /**
     * Each of the four flags is checked on its own, and only a value of 1 replaces that logo's
     * image. Other values leave whatever image is already shown, so a later call with a flag
     * turned off does not revert an earlier swap. Example: isQq 1 and isTel 0 changes only the QQ
     * image. The logo row's visibility is not changed here.
     */
    public void setBindShow(ThirdUserInfo thirdUserInfo){
        if (thirdUserInfo.getThird().getIsQq() == 1){
            ivWidgetSettingLogoQQ.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_qq));
        }
        if (thirdUserInfo.getThird().getIsWeibo() == 1){
            ivWidgetSettingLogoWeibo.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_weibo));
        }
        if (thirdUserInfo.getThird().getIsTel() == 1){
            ivWidgetSettingLogoPhone.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_phone));
        }
        if (thirdUserInfo.getThird().getIsWeixin() == 1){
            ivWidgetSettingLogoWeixin.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_weichat));
        }
    }

    /**
     * Replaces whatever title settingTitle or the layout set.
     */
    public void setTvWidgetSettingTitle(String s){
        this.tvWidgetSettingTitle.setText(s);
    }
}
