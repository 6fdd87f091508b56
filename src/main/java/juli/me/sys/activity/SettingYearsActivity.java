/*
 * Lets the user pick a birthday and a show/hide flag, then saves both to the server. The caller
 * passes the current flag as an int extra through launch or launchForResult. init applies that
 * flag to the switch, and the switch listener keeps isShow in step afterwards. Picking a date
 * fills birthday, and the toolbar save button refuses to submit until a date exists. upData then
 * posts birthday and isShow. On success it returns the birthday as the "params" extra with
 * RESULT_OK and closes the screen.
 */
package juli.me.sys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;

import java.util.Calendar;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.MessageItemLayout;
import juli.me.sys.widget.MySwitch;
import juli.me.sys.widget.SettingItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改生日
 */
public class SettingYearsActivity extends ToolBarActivity {
    /**
     * 页面入参的key
     */
    private static final String IS_SHOW = "is_show";

    // 布局文件所需变量声明
    @BindView(R.id.silActivitySettingYears)
    SettingItemLayout silActivitySettingYears;// 所要修改的生日
    @BindView(R.id.milActivitySettingYears)
    MessageItemLayout milActivitySettingYears;// 是否显示开关

    private String birthday;// 生日
    /**
     * Holds 1 for shown and 0 for hidden, and is sent to the server exactly as stored.
     */
    int isShow = 0;// 隐藏状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_years);

        setToolbarTitle("年龄");// 初始化标题
        setRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存
                if (TextUtils.isEmpty(birthday)) {
                    // birthday stays null until a date is picked in clickYears, so saving without
                    // a pick only shows this warning and no request is made.
                    TSnackbar.make(v, "选年龄了嘛", Prompt.WARNING).show();
                } else {
                    upData();
                }
            }
        });

        // init reads milActivitySettingYears, so it must run after setContentView has bound the
        // views.
        init();
    }


    @Override
    protected void setListener() {

    }

    // 初始化
    private void init() {
        // A missing extra defaults to 0, which means hidden. Only the exact value 1 turns the
        // switch on; any other value leaves it off, although isShow keeps that value until the
        // switch is toggled.
        isShow = getIntent().getIntExtra(IS_SHOW, 0);

        if (isShow == 1) {// 默认是否显示
            milActivitySettingYears.setsSwitchOn(true);
        }

        milActivitySettingYears.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if (status) {
                    isShow = 1;
                } else {
                    isShow = 0;
                }

            }
        });

    }

    // 保存生日
    private void upData() {
        // The request is made on the io scheduler and its result is observed on the main thread,
        // so onNext can safely call setResult and finish. Errors are left to JuliSubscriber.
        ApiService.getInstance().apiManager.setBirthday(birthday, isShow)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // A caller that used launchForResult reads the new birthday from the
                        // "params" extra. A caller that used launch receives no result.
                        setResult(RESULT_OK, new Intent().putExtra("params", birthday));
                        finish();
                    }
                }, mActivity, "保存中..."));
    }

    // 时间选择器
    @OnClick(R.id.silActivitySettingYears)
    void clickYears(View v) {
        // The initial selection is today's date. Calendar.MONTH is zero-based, so the + 1 gives a
        // month from 1 to 12; for example, March gives 2 + 1 = 3.
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setRange(1980, 2010);//年份范围
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the three picker strings with hyphens: "1990", "05" and "12" become
                // "1990-05-12". Any padding comes from the strings the picker delivers.
                String birth = year + "-" + month + "-" + day;
                // The date is only stored here; nothing is sent until the save button is pressed.
                birthday = birth;
                ToastUtils.show(birth);
            }
        });

        picker.show();
    }

    /**
     * 启动页面：一般跳转使用，不带返回值
     *
     * @param mActivity 当前Activity
     * @param isShow    是否显示
     */
    public static void launch(AppCompatActivity mActivity, int isShow) {
        // Starts without a request code, so the "params" result never reaches the caller.
        mActivity.startActivity(new Intent(mActivity, SettingYearsActivity.class).putExtra(IS_SHOW, isShow));
    }

    /**
     * 启动页面：有返回值
     *
     * @param mActivity       当前Activity
     * @param requestBirthday 请求码
     * @param isShow          是否显示
     */
    public static void launchForResult(AppCompatActivity mActivity, int requestBirthday, int isShow) {
        // requestBirthday comes back as the request code in the caller's onActivityResult,
        // together with the "params" extra.
        mActivity.startActivityForResult(new Intent(mActivity, SettingYearsActivity.class).putExtra(IS_SHOW, isShow), requestBirthday);
    }
}
