/*
 * Shows the signed-in user's profile for editing. On creation it fetches the user's details from
 * the server, keeps them in userInfo and fills one row per field. Each row's tap opens a separate
 * screen for that field under its own request code. onActivityResult then updates only the row
 * text, and for sex the value in userInfo, without reloading anything. The avatar row instead
 * opens a gallery picker with forced square cropping and uploads the chosen image, while onStart
 * fetches the details again to refresh only the completion bar.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.loader.PicassoImageLoader;
import juli.me.sys.loader.PicassoPauseOnScrollListener;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.EditItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:     编辑资料
 */

public class EditProfileActivity extends ToolBarActivity {
    /**
     * These request codes tag each child screen so onActivityResult can tell which row a returned
     * value belongs to, so they must stay distinct.
     */
    private static final int REQUEST_NICKNAME = 0x11;
    private static final int REQUEST_SEX = 0x12;
    private static final int REQUEST_YEARS = 0x13;
    private static final int REQUEST_CITY = 0x14;
    private static final int REQUEST_JOB = 0x15;
    private static final int REQUEST_SIGN = 0x16;

    /**
     * This is the extra key under which each child screen returns its chosen value as a String,
     * and onActivityResult reads it for all six request codes.
     */
    public static final String RESULT_PARAMS = "params";

    @BindView(R.id.civEditAvatar)
    CircleImageView civEditAvatar;
    @BindView(R.id.editAvatar)
    RelativeLayout editAvatar;
    @BindView(R.id.editNikeName)
    EditItemLayout editNikeName;
    @BindView(R.id.editId)
    EditItemLayout editId;
    @BindView(R.id.editLevel)
    EditItemLayout editLevel;
    @BindView(R.id.editSex)
    EditItemLayout editSex;
    @BindView(R.id.editYears)
    EditItemLayout editYears;
    @BindView(R.id.editCity)
    EditItemLayout editCity;
    @BindView(R.id.editWork)
    EditItemLayout editWork;
    @BindView(R.id.editSign)
    EditItemLayout editSign;
    @BindView(R.id.pbEdit)
    ProgressBar pbEdit;
    @BindView(R.id.tvEditRate)
    TextView tvEditRate;

    /**
     * userInfo stays null until the first details request in initData succeeds. Only setDatas, the
     * sex result and the sex and years clicks read it.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // ButterKnife.bind must follow setContentView, because it looks the views up in the layout
        // just set; run earlier, the required lookups would fail.
        ButterKnife.bind(this);
        setToolbarTitle("个人资料");
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, including returns from the child screens, so the bar picks up
        // a completion rate the server may have changed after an edit. The other rows are not
        // refreshed here. The request runs on the io scheduler and the callback on the main
        // thread.
        ApiService.getInstance().apiManager.getUserDetails(Integer.parseInt(SPUtils.getUserId()))
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        pbEdit.setProgress(userBean.getUserInfo().getDataRate());
                    }
                }, mActivity));
    }

    /**
     * userInfo stays null until this first response arrives, and clickSex and clickYears read it,
     * so they do nothing before then.
     */
    private void initData() {
        // This is the same request as in onStart, with the callback on the main thread because
        // setDatas touches views.
        ApiService.getInstance().apiManager.getUserDetails(Integer.parseInt(SPUtils.getUserId()))
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        userInfo = userBean.getUserInfo();
                        setDatas();
                    }
                }, mActivity));
    }

    private void setDatas() {
        // The one rate drives both the text and the bar: for a rate of 60 the text reads
        // 资料完善60%... and the bar is set to 60.
        int rate = userInfo.getDataRate();
        tvEditRate.setText("资料完善" + rate + "%,完善所有资料可以获得20经验值");
        pbEdit.setProgress(rate);

        if (!TextUtils.isEmpty(userInfo.getUserPhotoM())) {
            Picasso.with(mActivity).load(userInfo.getUserPhotoM()).into(civEditAvatar);
        }
        editNikeName.setDesc(userInfo.getUserName());
        editId.setDesc(userInfo.getUserId() + "");
        editLevel.setDesc("LV" + userInfo.getGrade());
        // Sex 1 shows 男, and any other value, including 0, shows 女.
        if (userInfo.getSex() == 1) {
            editSex.setDesc("男");
        } else {
            editSex.setDesc("女");
        }
        editYears.setDesc(DateUtil.diffDateYears(userInfo.getBirthday()) + "岁");
        // The province appears only alongside a non-empty city name; with no city the row shows
        // 未填写 whatever the province.
        if (TextUtils.isEmpty(userInfo.getCityName())) {
            editCity.setDesc("未填写");
        } else {
            editCity.setDesc(userInfo.getProvinceName() + " " + userInfo.getCityName());
        }
        editWork.setDesc(userInfo.getJob());
        editSign.setDesc(userInfo.getSignature());
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, and the super call also runs only
        // on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NICKNAME:
                    String nickname = data.getExtras().getString(RESULT_PARAMS);
                    editNikeName.setDesc(nickname);
                    break;
                case REQUEST_SEX:
                    String sex = data.getExtras().getString(RESULT_PARAMS);
                    if (TextUtils.equals("男", sex)) {
                        // Sex is written back into userInfo so the next clickSex opens with the
                        // new value: 男 maps to 1 and any other string to 2. The other cases update
                        // only the row text, which clickNikeName, clickWork and clickSign read
                        // back as their starting value.
                        userInfo.setSex(1);
                    } else {
                        userInfo.setSex(2);
                    }
                    editSex.setDesc(sex);
                    break;

                case REQUEST_YEARS:
                    String years = data.getExtras().getString(RESULT_PARAMS);
                    editYears.setDesc(DateUtil.diffDateYears(years) + "岁");
                    break;

                case REQUEST_CITY:
                    String city = data.getExtras().getString(RESULT_PARAMS);
                    editCity.setDesc(city);
                    break;

                case REQUEST_JOB:
                    String job = data.getExtras().getString(RESULT_PARAMS);
                    editWork.setDesc(job);
                    break;

                case REQUEST_SIGN:
                    String sign = data.getExtras().getString(RESULT_PARAMS);
                    editSign.setDesc(sign);
                    break;
                default:
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick(R.id.editAvatar)
    void clickAvatar(View v) {
        initGallery();
        // initGallery rebuilds the GalleryFinal setup on every tap before the single-image picker
        // opens with its own code 0.
        GalleryFinal.openGallerySingle(0, setConfigBuilder(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if (resultList != null) {
                    // Only the first returned photo is used, which fits the single-selection
                    // picker.
                    final String photoPath = resultList.get(0).getPhotoPath();
                    L.e(photoPath);
                    File file = new File(photoPath);
                    // The upload starts only when the path names an existing regular file;
                    // otherwise nothing happens and no message is shown.
                    if (file.isFile()) {
                        ApiService.getInstance().setPhoto(file, new JuliSubscriber<>(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                Picasso.with(mActivity)
                                        .load("file://" + photoPath)
                                        .into(civEditAvatar);

                                ToastUtils.show("上传成功");
                            }
                        }, mActivity, "上传中..."));
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 初始化sdk配置
     */
    private void initGallery() {
        final PicassoImageLoader imageLoader = new PicassoImageLoader();
        final PauseOnScrollListener pauseOnScrollListener = new PicassoPauseOnScrollListener(false, true);
        // The picker's title bar, floating button and check marks use the app's primary color,
        // with white text and icons.
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(getResources().getColor(R.color.colorPrimary))
                .setFabPressedColor(getResources().getColor(R.color.colorPrimary))
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(getResources().getColor(R.color.colorPrimary))
                .build();

        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, imageLoader, themeConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        //初始化配置文件
        GalleryFinal.init(coreConfig);
    }

    /**
     * 配置选择参数
     */
    private FunctionConfig setConfigBuilder() {
        // Cropping is enabled, square and forced, so every chosen photo goes through a square crop
        // before it is returned. Editing is enabled as well.
        final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder()
                .setEnableCrop(true)
                .setCropSquare(true)
                .setEnableEdit(true)
                .setForceCrop(true);
        return functionConfigBuilder.build();
    }

    @OnClick(R.id.editNikeName)
    void clickNikeName(View v) {
        // The current row text is passed so the nickname screen opens prefilled.
        SettingNicknameActivity.launchForResult(mActivity, REQUEST_NICKNAME, editNikeName.getDesc());
    }

    @OnClick(R.id.editLevel)
    void clickLevel(View v) {
        // The level row only opens a screen and expects no result back.
        MyLevelActivity.launch(mActivity);
    }

    @OnClick(R.id.editSex)
    void clickSex(View v) {
        if (userInfo == null) return;
        SettingSexActivity.launchForResult(mActivity, REQUEST_SEX, userInfo.getSex());
    }

    @OnClick(R.id.editYears)
    void clickYears(View v) {
        if (userInfo == null) return;
        SettingYearsActivity.launchForResult(mActivity, REQUEST_YEARS, userInfo.getBirthdayShow());
    }

    @OnClick(R.id.editCity)
    void clickCity(View v) {
        // The city screen gets no current value, so it starts without a preselection.
        SettingProvinceActivity.launchForResult(mActivity, REQUEST_CITY);
    }

    @OnClick(R.id.editWork)
    void clickWork(View v) {
        SettingWorkActivity.launchForResult(mActivity, REQUEST_JOB, editWork.getDesc());
    }

    @OnClick(R.id.editSign)
    void clickSign(View v) {
        SettingSignActivity.launchForResult(mActivity, REQUEST_SIGN, editSign.getDesc());
    }

    /**
     * This is the entry point for other screens. It needs no extras, because the user id is read
     * from SPUtils.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }
}
