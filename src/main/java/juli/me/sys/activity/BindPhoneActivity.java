/*
 * Drives a three-step phone binding screen in which each step is a LinearLayout, and visibility
 * toggles move the user forward. In the first step the entered number is checked locally and then
 * against the server. If the server does not report the number as existing, the code step lets the
 * user request an SMS code through SMSSDK and submit it, with a one-second countdown on the
 * request button. A successful submission reveals the password step, which sends the phone and the
 * processed password to the server, then finishes with the phone as the result. The phone field
 * set in step one is reused by every later step, and the SMS event handler and countdown Timer are
 * released in onDestroy.
 */
package juli.me.sys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.model.checkbean.CheckBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定手机号的界面
 */
public class BindPhoneActivity extends BaseActivity {


    /**
     * Filled by the generated view binder; the ids come from the activity_find_pwd layout set in
     * onCreate.
     */
    @BindView(R.id.etActivityFindPwd)
    EditText etActivityFindPwd;
    @BindView(R.id.btnActivityFindPwd)
    Button btnActivityFindPwd;
    @BindView(R.id.llActivityFindPwd)
    LinearLayout llActivityFindPwd;
    @BindView(R.id.etActivityFindPwdGetCode)
    EditText etActivityFindPwdGetCode;
    @BindView(R.id.btnActivityFindPwdGetCode)
    Button btnActivityFindPwdGetCode;
    @BindView(R.id.btnActivityFindPwdGoOn)
    Button btnActivityFindPwdGoOn;
    @BindView(R.id.llActivityFindPwdGetCode)
    LinearLayout llActivityFindPwdGetCode;
    @BindView(R.id.etActivityFindPwdSetPwd)
    EditText etActivityFindPwdSetPwd;
    @BindView(R.id.btnActivityFindPwdSetPwd)
    Button btnActivityFindPwdSetPwd;
    @BindView(R.id.llActivityFindPwdSetPwd)
    LinearLayout llActivityFindPwdSetPwd;
    @BindView(R.id.tvActivityRegisterHasUser)
    TextView tvActivityRegisterHasUser;

    private EventHandler eh;//短信验证回调
    /**
     * Set by clickCheckPhone and reused when requesting and submitting the code, when binding, and
     * as the result extra.
     */
    private String phone;
    private String code;
    private String pwd;
    /**
     * Set from the server's existence check; when true, the code-submission callback shows a
     * message instead of advancing.
     */
    private boolean phoneIsHas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Registers the SMS callback once per activity; onDestroy unregisters it.
        initMsgSDK();
    }

    @Override
    protected void setListener() {

    }

    /**
     * View changes in the callback are wrapped in runOnUiThread so that they run on the main
     * thread, whichever thread delivers the event.
     */
    private void initMsgSDK() {
        // 创建EventHandler对象
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // The success path branches on the event type: code submitted, code requested, or
                // country list returned; any other event is ignored.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    L.v("//回调完成");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        L.v("//提交验证码成功");
                        //验证码成功走下一步
                        if (!phoneIsHas){
                            dismissProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    // Hides the code step and reveals the password step.
                                    llActivityFindPwdGetCode.setVisibility(View.GONE);
                                    llActivityFindPwdSetPwd.setVisibility(View.VISIBLE);
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtils.show("该手机号已经存在");
                                }
                            });
                        }
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        dismissProgressDialog();
                        L.v("//获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        dismissProgressDialog();
                        L.v("//返回支持发送验证码的国家列表");
                    }
                } else {
                    // On failure, data is treated as a Throwable whose message is parsed as JSON,
                    // and its "detail" text is shown in a snackbar; a message that is not JSON
                    // only prints the JSONException, and the raw message is logged in both cases.
                    dismissProgressDialog();
                    // 处理错误的结果
                    try {
                        JSONObject object = new JSONObject(((Throwable) data).getMessage());
                        final String des = object.optString("detail");
                        object.optInt("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TSnackbar.make(etActivityFindPwdGetCode,des,Prompt.WARNING).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.v(((Throwable) data).getMessage());
                }
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    //检测手机号是否存在
    @OnClick(R.id.btnActivityFindPwd)
    void clickCheckPhone(View v) {
        // An empty input stops with the "cannot be empty" snackbar; non-empty input must then pass
        // GlobalUtils.checkMobileNumber before any request is made.
        phone = etActivityFindPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            TSnackbar.make(btnActivityFindPwd, "手机号不能为空", Prompt.WARNING).show();
            return;
        }
        if (!GlobalUtils.checkMobileNumber(phone)) {
            TSnackbar.make(btnActivityFindPwd, "手机号格式不正确", Prompt.WARNING).show();
            return;
        }
        // The request runs on the io scheduler and is observed on the main thread; HttpResultFunc
        // maps the response to a CheckBean for onNext.
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        ApiService.getInstance()
                .apiManager
                .checkTelExist(map)
                .map(new HttpResultFunc<CheckBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<CheckBean>(new SubscriberOnNextListener<CheckBean>() {
                    @Override
                    public void onNext(CheckBean checkBean) {
                        // An isExist of 0 means the number is free, so the screen moves from the
                        // phone step to the code step; any other value keeps the user on the phone
                        // step with a toast.
                        if (checkBean.getIsExist() == 0) {
                            phoneIsHas = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llActivityFindPwd.setVisibility(View.GONE);
                                    llActivityFindPwdGetCode.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            phoneIsHas = true;
                            ToastUtils.show("该手机号已经存在");
                        }

                    }
                }, mActivity,"验证中..."));
    }

    //提交验证码
    @OnClick(R.id.btnActivityFindPwdGoOn)
    void clickNext(View v) {
        // Only emptiness is checked here; the outcome arrives in afterEvent as
        // EVENT_SUBMIT_VERIFICATION_CODE, which also dismisses the dialog shown below.
        code = etActivityFindPwdGetCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            TSnackbar.make(btnActivityFindPwdGoOn, "验证码不能为空", Prompt.WARNING).show();
            return;
        }
        SMSSDK.submitVerificationCode("86", phone, code);
        showProgressDialog("请稍后...", true);
    }

    //获取验证码
    private Timer timer;
    @OnClick(R.id.btnActivityFindPwdGetCode)
    void clickSendCode(View v) {
        // Stays disabled for the countdown and is re-enabled only when the handler receives 0.
        btnActivityFindPwdGetCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Worked trace: the first tick runs at once and posts 60, leaving 59; ticks then
            // follow one second apart, and the tick that posts 1 leaves 0, so 0 is posted too, and
            // the button goes from 60秒 to 1秒 and then resets.
            private int countTime = 60;

            @Override
            public void run() {
                handlerTimer.sendEmptyMessage(countTime--);
                if (countTime == 0) {
                    handlerTimer.sendEmptyMessage(0);
                }
                L.v(countTime+"");
            }
        }, 0, 1000);

        TSnackbar.make(btnActivityFindPwdGetCode, "验证码已经发送,请稍后", Prompt.SUCCESS).show();
        // Requests the code for the number checked in step one; the result is reported to
        // afterEvent.
        SMSSDK.getVerificationCode("86", phone);
    }
    //计时
    private Handler handlerTimer = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int seconds = msg.what;
            // Zero restores the button's text, colour and enabled state and cancels the timer so
            // that no further ticks arrive.
            if (seconds == 0) {
                btnActivityFindPwdGetCode.setEnabled(true);
                btnActivityFindPwdGetCode.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
                btnActivityFindPwdGetCode.setText("获取验证码");
                //停止计时
                timer.cancel();
            } else {
                btnActivityFindPwdGetCode.setText(seconds + "秒");
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });


    @OnClick(R.id.btnActivityFindPwdSetPwd)
    void clickPwdGoOn(View v) {
        // Only emptiness is checked before the password is sent.
        pwd = etActivityFindPwdSetPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            TSnackbar.make(btnActivityFindPwdSetPwd, "密码不能为空", Prompt.WARNING).show();
            return;
        }
        bindPhone();
    }

    /**
     * 绑定手机号的网络请求
     */
    private void bindPhone() {
        // The password goes through GlobalUtils.mD5Password before sending; success shows a toast,
        // returns the phone and finishes, while an error only dismisses the progress dialog.
        ApiService.getInstance().apiManager.telBind(phone,
                GlobalUtils.mD5Password(pwd))
                .map(new HttpResultFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("绑定成功");
                        dismissProgressDialog();
                        // The caller reads the bound number from the "phone" extra along with
                        // RESULT_OK.
                        setResult(RESULT_OK, new Intent().putExtra("phone", phone));
                        finish();
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }, mActivity));
    }


    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        // Unregisters so SMSSDK stops calling into this activity after it is destroyed.
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    //启动方法
    public static void launchForResult(AppCompatActivity activity, int requestCode) {
        // Started for a result so that the caller receives RESULT_OK and the phone under its own
        // requestCode.
        activity.startActivityForResult(new Intent(activity, BindPhoneActivity.class),requestCode);
    }
}
