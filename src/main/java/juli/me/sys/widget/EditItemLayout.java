/*
 * A settings-style row that inflates widget_edit_item into itself. When built from XML, it reads
 * the EditItemLayout attributes to set its title and description and to choose which of the
 * description, level badge and right-hand image are shown. Both attribute constructors call
 * initData before setViewDatas, because binding is what fills the view fields that the attribute
 * step writes. getDesc and setDesc let callers read and change the value text afterwards.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;

public class EditItemLayout extends RelativeLayout {
    @BindView(R.id.tvWidgetEditTitle)
    TextView tvWidgetEditTitle;
    @BindView(R.id.tvWidgetEditDesc)
    TextView tvWidgetEditDesc;
    @BindView(R.id.tvWidgetEditLevel)
    TextView tvWidgetEditLevel;
    @BindView(R.id.ivWidgetEditRight)
    ImageView ivWidgetEditRight;

    private Context context;

    /**
     * Built without attributes, the row skips setViewDatas, so its texts and visibilities stay as
     * the inflated layout defines them.
     */
    public EditItemLayout(Context context) {
        super(context);
        initData(context);
    }

    public EditItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        setViewDatas(context, attrs);
    }

    public EditItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        setViewDatas(context, attrs);
    }


    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initData(Context context) {
        this.context = context;
        //获取View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views are added under this RelativeLayout and view
        // is this layout itself, which ButterKnife.bind then searches for the annotated ids.
        View view = inflater.inflate(R.layout.widget_edit_item, this, true);
        //初始化黄油刀
        ButterKnife.bind(this, view);
    }

    /**
     * 设置View的相关属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void setViewDatas(Context context, AttributeSet attrs) {
        //获取自定义的styles属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditItemLayout);
        // Missing attributes fall back to these defaults: no level badge, right image shown, and
        // null title and description, which leave the texts empty.
        boolean disLevel = array.getBoolean(R.styleable.EditItemLayout_editShowLevel, false);
        boolean disRight = array.getBoolean(R.styleable.EditItemLayout_editShowRight, true);
        String titleStr = array.getString(R.styleable.EditItemLayout_editTitle);
        String descStr = array.getString(R.styleable.EditItemLayout_editDesc);
        // The level badge and the description are exclusive: editShowLevel true shows only the
        // badge, otherwise only the description is shown.
        if (disLevel) {
            tvWidgetEditLevel.setVisibility(View.VISIBLE);
            tvWidgetEditDesc.setVisibility(View.GONE);
        } else {
            tvWidgetEditLevel.setVisibility(View.GONE);
            tvWidgetEditDesc.setVisibility(View.VISIBLE);
        }
        if (disRight) {
            ivWidgetEditRight.setVisibility(View.VISIBLE);
        } else {
            ivWidgetEditRight.setVisibility(View.GONE);
        }
        tvWidgetEditTitle.setText(titleStr);
        tvWidgetEditDesc.setText(descStr);
        array.recycle();
    }

    /**
     * 获取返回的info
     *
     * @return 返回的info
     */
    public String getDesc() {
        // Reads the description view even when level mode hides it; setDesc writes both views, so
        // the returned value stays in step with the badge.
        return tvWidgetEditDesc.getText().toString();
    }

    /**
     * 设置信息
     *
     * @param str 信息
     */
    public void setDesc(String str) {
        tvWidgetEditDesc.setText(str);
        // A row with editShowLevel shows its value in the level badge, which nothing else writes.
        tvWidgetEditLevel.setText(str);
    }

}
