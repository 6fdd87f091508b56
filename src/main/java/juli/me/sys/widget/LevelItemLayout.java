/*
 * A user row that inflates widget_info_item and binds its avatar, name, description, level texts,
 * title, sex icon and one button. The XML constructors read a name and a single flag that shows or
 * hides the level text and button together. The public setters then fill or toggle single views.
 * The button carries two states, follow and black, each kept in its own field, but the label shows
 * only whichever state was set last. The stored context serves the image loads and the profile
 * launch.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;
import juli.me.sys.activity.PeopleCenterActivity;

public class LevelItemLayout extends RelativeLayout {
    @BindView(R.id.tvWidgetInfoLevel)
    TextView tvWidgetInfoLevel;
    @BindView(R.id.civWidgetInfo)
    CircleImageView civWidgetInfo;
    @BindView(R.id.tvWidgetInfoName)
    TextView tvWidgetInfoName;
    @BindView(R.id.tvWidgetInfoDesc)
    TextView tvWidgetInfoDesc;
    @BindView(R.id.tvWidgetInfoLevelInfo)
    TextView tvWidgetInfoLevelInfo;
    @BindView(R.id.tvWidgetInfoTitle)
    TextView tvWidgetInfoTitle;
    @BindView(R.id.btnWidgetInfo)
    Button btnWidgetInfo;
    @BindView(R.id.ivWidgetInfoSex)
    ImageView ivWidgetInfoSex;

    private Context context;

    /**
     * Without attributes, setViewDatas is skipped, so the name stays unset and the level and
     * button keep the layout's own visibility.
     */
    public LevelItemLayout(Context context) {
        super(context);
        initData(context);
    }

    public LevelItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        setViewDatas(context, attrs);
    }

    public LevelItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        setViewDatas(context, attrs);
    }

    private void initData(Context context) {
        this.context = context;
        //获取View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's views inside this view, so bind can find every
        // annotated id under it.
        View view = inflater.inflate(R.layout.widget_info_item, this, true);
        //初始化黄油刀
        ButterKnife.bind(this, view);
    }

    private void setViewDatas(Context context, AttributeSet attrs) {
        //获取自定义的styles属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LevelItemLayout);
        String nameStr = array.getString(R.styleable.LevelItemLayout_infoName);
        tvWidgetInfoName.setText(nameStr);
        // infoShowFollow defaults to true and drives the level text and the button as one pair;
        // setDisLevel and setDisFollow can later split them.
        boolean disFollow = array.getBoolean(R.styleable.LevelItemLayout_infoShowFollow, true);
        if (disFollow) {
            tvWidgetInfoLevel.setVisibility(VISIBLE);
            btnWidgetInfo.setVisibility(VISIBLE);
        } else {
            tvWidgetInfoLevel.setVisibility(GONE);
            btnWidgetInfo.setVisibility(GONE);
        }

        array.recycle();
    }

    public void setLevel(String str) {
        tvWidgetInfoLevel.setText(str);
    }

    public void setName(String str) {
        tvWidgetInfoName.setText(str);
    }

    public void setDesc(String str) {
        tvWidgetInfoDesc.setText(str);
    }

    public void setOnclick(OnClickListener onclick) {
        btnWidgetInfo.setOnClickListener(onclick);
    }

    /**
     * A null or empty url keeps the current image; otherwise Picasso loads it into the avatar and
     * falls back to sign_default if the load fails.
     */
    public void setAvatar(String url, int viewPoint) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).error(R.drawable.sign_default).into(civWidgetInfo);
        }
        // Only viewPoint 1 passes false to setBlue; every other value passes true.
        if (viewPoint == 1) {
            civWidgetInfo.setBlue(false);
        } else {
            civWidgetInfo.setBlue(true);

        }
    }


    public void setAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).error(R.drawable.sign_default).into(civWidgetInfo);
        }
    }

    /**
     * Each call replaces the avatar's listener, and the captured id is the one launched with
     * PeopleCenterActivity.launch.
     */
    public void setAvatarClick(final int userTargetId) {
        civWidgetInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleCenterActivity.launch(context, userTargetId, false);
            }
        });
    }

    /**
     * Only 0 gives the blue border; any other value gives red.
     */
    public void setAvatarBorder(int point) {
        if (point == 0) {
            civWidgetInfo.setBorderColor(getResources().getColor(R.color.colorBlue));
        } else {
            civWidgetInfo.setBorderColor(getResources().getColor(R.color.colorRed));

        }
    }

    /**
     * 是否显示等级信息
     *
     * @param visibility 状态:显示或者隐藏
     */
    public void setDisLevelInfo(int visibility) {
        tvWidgetInfoLevelInfo.setVisibility(visibility);
    }

    /**
     * 设置等级信息
     *
     * @param lv 等级
     */
    public void setLv(int lv) {
        // Prefixes the number, so 3 shows as "LV3"; visibility is left to setDisLevelInfo.
        tvWidgetInfoLevelInfo.setText("LV" + lv);
    }

    /**
     * 是否显示等级
     *
     * @param visibility 状态:显示或者隐藏
     */
    public void setDisLevel(int visibility) {
        tvWidgetInfoLevel.setVisibility(visibility);
    }

    /**
     * 是否显示关注
     *
     * @param visibility 状态:显示或者隐藏
     */
    public void setDisFollow(int visibility) {
        btnWidgetInfo.setVisibility(visibility);
    }

    /**
     * 设置性别
     *
     * @param sex 1:男 其他:女
     */
    public void setSex(int sex) {
        // Only 1 picks sign_man; any other value, including 0, picks sign_feman.
        if (sex == 1) {
            ivWidgetInfoSex.setBackgroundResource(R.drawable.sign_man);
        } else {
            ivWidgetInfoSex.setBackgroundResource(R.drawable.sign_feman);
        }
    }

    /**
     * 设置关注
     *
     * @param follow "1":已关注
     */
    public void setFollowText(String follow) {
        // Only the exact string "1" counts as followed, and null throws. Unlike setFollow, this
        // leaves the follow field unchanged, so getFollow keeps the earlier value.
        if (follow.equals("1")) {
            btnWidgetInfo.setText("已关注");
        } else {
            btnWidgetInfo.setText("未关注");
        }

    }

    /**
     * 隐藏关注按钮
     */
    public void hideFollow() {
        btnWidgetInfo.setVisibility(GONE);
    }

    /**
     * follow and black record the last state passed to setFollow and setBlack. Because both
     * setters write the same button, its label reflects only the most recent call.
     */
    private boolean follow;
    private boolean black;

    public void setFollow(boolean follow) {
        this.follow = follow;
        if (follow) {
            btnWidgetInfo.setText("已关注");
        } else {
            btnWidgetInfo.setText("未关注");
        }
    }

    /**
     * true shows the 移除 label and false the 已移除 label; the field is set first, so getBlack matches
     * the flag even though a later setFollow can overwrite the label.
     */
    public void setBlack(boolean black) {
        this.black = black;
        if (black) {
            btnWidgetInfo.setText("移除");
        } else {
            btnWidgetInfo.setText("已移除");
        }
    }

    /**
     * As with the boolean form, only "1" sets black to true, and a null argument throws.
     */
    public void setBlack(String isBlack) {
        if (isBlack.equals("1")) {
            btnWidgetInfo.setText("移除");
            black = true;
        } else {
            black = false;
            btnWidgetInfo.setText("已移除");
        }
    }

    public boolean getBlack() {
        return black;
    }

    public boolean getFollow() {
        return follow;
    }

    /**
     * Only "1" sets follow to true; any other non-null string clears it.
     */
    public void setFollow(String isFollow) {
        if (isFollow.equals("1")) {
            btnWidgetInfo.setText("已关注");
            follow = true;
        } else {
            follow = false;
            btnWidgetInfo.setText("未关注");
        }
    }

    /**
     * Also forces the title visible, so it undoes an earlier setDisTitle(GONE).
     */
    public void setTitle(String title) {
        tvWidgetInfoTitle.setText(title);
        tvWidgetInfoTitle.setVisibility(VISIBLE);
    }

    public void setDisTitle(int visibility) {
        tvWidgetInfoTitle.setVisibility(visibility);
    }


}
