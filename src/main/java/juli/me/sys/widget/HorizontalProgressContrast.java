/*
 * A two-sided comparison bar that inflates widget_compare into itself and binds its labels, its
 * middle image and its inner layout. After construction, setProgress is the entry point. It writes
 * both counts as labels and resizes the against label to one of three fixed fractions of the
 * available width, using the context that initData stored.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;
import juli.me.sys.utils.ScreenUtils;

/**
 * 对比进度条
 * 通过 HorizontalProgressContrast#setProgress(supportNum, againstNum) 设置进度
 */
public class HorizontalProgressContrast extends RelativeLayout {
    @BindView(R.id.tvWidgetCompareSupport)
    TextView tvWidgetCompareSupport;
    @BindView(R.id.ivWidgetCompare)
    ImageView ivWidgetCompare;
    @BindView(R.id.tvWidgetCompareAgainst)
    TextView tvWidgetCompareAgainst;
    @BindView(R.id.rlWidgetCompare)
    RelativeLayout rlWidgetCompare;

    private Context context;

    public HorizontalProgressContrast(Context context) {
        super(context);
        initData(context, null);
    }

    public HorizontalProgressContrast(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public HorizontalProgressContrast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void initData(Context context, AttributeSet attrs) {
        this.context = context;
        //获取View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_compare, this, true);
        //初始化黄油刀
        ButterKnife.bind(this, view);
    }

    /**
     * 设置进度
     *
     * @param supportNum 两种选择的支持者数目
     * @param againstNum 两种选择的对立者数目
     */
    public void setProgress(double supportNum, double againstNum) {
        // rate is the against share of the total. When both counts are 0 it is NaN, both
        // comparisons fail, and the middle fraction 0.5 is used.
        double rate = againstNum / (supportNum + againstNum);
        double percent;
        // Shares snap to three buckets. For example, 80 support and 20 against give rate 0.2,
        // which maps to 0.3; 30 and 70 give exactly 0.7, which maps to 0.7.
        if (rate <= 0.3) {
            percent = 0.3;
        } else if (rate >= 0.7) {
            percent = 0.7;
        } else {
            percent = 0.5;
        }
        // Counts are truncated to int for display, so 12.9 shows as 12.
        tvWidgetCompareSupport.setText((int) supportNum + "人");
        tvWidgetCompareAgainst.setText((int) againstNum + "人");
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int paddWidth = ScreenUtils.dp2px(context, 100);
        // If the two ScreenUtils calls return 1080 and 300, a 0.3 fraction sets the against label
        // width to (1080 - 300) * 0.3 = 234.
        int realWidth = (int) ((screenWidth - paddWidth) * percent);
        ViewGroup.LayoutParams lParams = tvWidgetCompareAgainst.getLayoutParams();
        lParams.width = realWidth;
        tvWidgetCompareAgainst.setLayoutParams(lParams);

    }
}
