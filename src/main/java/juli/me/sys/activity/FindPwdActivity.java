/*
 * Runs a three-step password reset on one screen by switching the visibility of three
 * LinearLayouts: phone entry, SMS code entry and new-password entry. clickCheckPhone validates the
 * number and asks the server whether it exists before showing the code step. clickSendCode starts
 * a 60-second button countdown and requests a code through SMSSDK, and clickNext submits it. The
 * EventHandler registered in onCreate shows the password step on success or the error detail on
 * failure. clickPwdGoOn sends the phone and the value GlobalUtils.mD5Password returns for the new
 * password to resetPassword, then closes the screen; the later steps depend on the phone stored in
 * the first.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.btnActivityFindPwd)
    Button btnActivityFindPwd;//检查手机号并进入验证码界面
    @BindView(R.id.etActivityFindPwd)
    EditText etActivityFindPwd;//手机号
    @BindView(R.id.llActivityFindPwd)
    LinearLayout llActivityFindPwd;//手机号Layout
    @BindView(R.id.etActivityFindPwdGetCode)
    EditText etActivityFindPwdGetCode;//验证码
    @BindView(R.id.btnActivityFindPwdGetCode)
    Button btnActivityFindPwdGetCode;//发送验证码
    @BindView(R.id.btnActivityFindPwdGoOn)
    Button btnActivityFindPwdGoOn;//继续按钮，进入设置密码界面
    @BindView(R.id.llActivityFindPwdGetCode)
    LinearLayout llActivityFindPwdGetCode;//验证码Layout
    @BindView(R.id.etActivityFindPwdSetPwd)
    EditText etActivityFindPwdSetPwd;//设置密码
    @BindView(R.id.btnActivityFindPwdSetPwd)
    Button btnActivityFindPwdSetPwd;//设置密码完成,重置密码
    @BindView(R.id.llActivityFindPwdSetPwd)
    LinearLayout llActivityFindPwdSetPwd;
    @BindView(R.id.tvActivityRegisterHasUser)
    TextView tvActivityRegisterHasUser;//去登陆按钮

    /**
     * Written only by clickCheckPhone after it passes validation, then read by clickSendCode,
     * clickNext and clickPwdGoOn.
     */
    private String phone;
    private String code;
    private EventHandler eh;
    private String pwd;
    /**
     * Replaced by a new Timer on each clickSendCode; it is cancelled by the handler when the
     * countdown reaches zero, and again in onDestroy.
     */
    private Timer timer;
    /**
     * Carries countdown ticks from the Timer thread to the thread that created this handler, the
     * one running field initialization, so the button can be changed from there. msg.what is the
     * number of seconds left; 0 restores the button and stops the timer.
     */
    private Handler handlerTimer=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0)
            {
                btnActivityFindPwdGetCode.setEnabled(true);
                btnActivityFindPwdGetCode.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
                btnActivityFindPwdGetCode.setText("获取验证码");
                timer.cancel();
            }else
            {
                btnActivityFindPwdGetCode.setText(msg.what+"秒");
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Registers the SMS callback once per activity instance; onDestroy unregisters the same
        // eh.
        initMsgSDK();
    }

    @Override
    protected void setListener() {

    }

    //    初始化短信服务
    private void initMsgSDK() {
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Called for every outcome, because clickNext shows the progress dialog before it
                // submits the code.
                dismissProgressDialog();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    L.v("//回调完成");
                    // Only a successful code submission moves the screen on; a successful send or
                    // a country-list result only reaches L.v.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
//                        跳到设置密码界面
                        L.v("//提交验证码成功");
                        // View changes go through runOnUiThread because this callback is not
                        // assumed to arrive on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llActivityFindPwdGetCode.setVisibility(View.GONE);
                                llActivityFindPwdSetPwd.setVisibility(View.VISIBLE);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                        L.v("//获取验证码成功");

                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {//返回支持发送验证码的国家列表

                        L.v("//返回支持发送验证码的国家列表");

                    }
                } else {
                    try {
                        // On failure data is treated as a Throwable whose message is a JSON
                        // object, and its "detail" text is shown; if the message is not valid
                        // JSON, only the stack trace and the L.v call follow.
                        JSONObject object = new JSONObject(((Throwable) data).getMessage());
                        String des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TSnackbar.make(etActivityFindPwdGetCode, des, Prompt.WARNING).show();

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.v(((Throwable) data).getMessage());
                }
            }
        };
        SMSSDK.registerEventHandler(eh);
    }
    @OnClick(R.id.btnActivityFindPwd)
    void clickCheckPhone(View v)
    {
        // Kept in the field so later steps reuse this number; the empty check comes before the
        // format check, so an empty entry gets its own message.
        phone=etActivityFindPwd.getText().toString();
        if(TextUtils.isEmpty(phone))
        {
            TSnackbar.make(btnActivityFindPwd,"手机号不能为空",Prompt.WARNING).show();
        }else if (!GlobalUtils.checkMobileNumber(phone))
        {
            TSnackbar.make(btnActivityFindPwd,"手机号格式不正确",Prompt.WARNING).show();

        }else
        {
            // Sent with the key "tel"; HttpResultFunc is applied to the response before onNext
            // receives a CheckBean.
            Map<String,String> map=new HashMap<>();
            map.put("tel",phone);
//            检查手机号是否存在
            ApiService.getInstance().apiManager.checkTelExist(map)
                    .map(new HttpResultFunc<CheckBean>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<CheckBean>(new SubscriberOnNextListener<CheckBean>() {
                        @Override
                        public void onNext(CheckBean checkBean) {
                            // An isExist value of 1 switches from the phone layout to the code
                            // layout; any other value shows the "account does not exist" warning
                            // and stays on the phone step.
                            if (checkBean.getIsExist()==1)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llActivityFindPwd.setVisibility(View.GONE);
                                        llActivityFindPwdGetCode.setVisibility(View.VISIBLE);
                                    }
                                });
                            }else
                            {
                                TSnackbar.make(btnActivityFindPwd,"账户不存在",Prompt.WARNING).show();

                            }

                        }
                    },mActivity,"验证中..."));
        }
    }
    @OnClick(R.id.btnActivityFindPwdGoOn)
    void clickNext(View v)
    {
        // The result of the submission comes back later in eh.afterEvent, not here; the dialog
        // shown below stays up until that callback dismisses it.
        code=etActivityFindPwdGetCode.getText().toString();
        if (TextUtils.isEmpty(code))
        {
            TSnackbar.make(btnActivityFindPwdGoOn,"验证码不能为空",Prompt.WARNING).show();
        }else
        {
            // Passes the fixed code string "86" together with the phone captured in
            // clickCheckPhone.
            SMSSDK.submitVerificationCode("86",phone,code);
//            添加进度条
            showProgressDialog("请稍后...",true);
        }
    }
    @OnClick(R.id.btnActivityFindPwdGetCode)
    void clickSendCode(View v)
    {
        // 倒计时结束前禁止重复发送
        btnActivityFindPwdGetCode.setEnabled(false);
        timer=new Timer();
        timer.schedule(new TimerTask() {
            private int countTime = 60;
            @Override
            public void run() {
                //                    分发消息
                handlerTimer.sendEmptyMessage(countTime--);
                if (countTime==0)
                {
//            重新获取状态
                    handlerTimer.sendEmptyMessage(0);
                }
                L.v(countTime + "");
            }
        }, 0, 1000);

        // This shows before getVerificationCode is called; whether sending actually worked is
        // reported only to afterEvent.
        TSnackbar.make(btnActivityFindPwdGetCode,"验证码已经发送,请稍后",Prompt.SUCCESS).show();
//        发送短信
        SMSSDK.getVerificationCode("86", phone);
    }
    @OnClick(R.id.btnActivityFindPwdSetPwd)
    void clickPwdGoOn(View v)
    {
        pwd = etActivityFindPwdSetPwd.getText().toString();
        if (TextUtils.isEmpty(pwd))
        {
            TSnackbar.make(btnActivityFindPwdSetPwd,"密码不能为空",Prompt.WARNING).show();

        }else
        {
            Map<String,String> map=new HashMap<>();
            map.put("tel",phone);
            // The password entered is not sent as typed, only the value GlobalUtils.mD5Password
            // returns for it, under the same "tel" key used in the check step.
            map.put("password", GlobalUtils.mD5Password(pwd));
            ApiService.getInstance().apiManager.resetPassword(map)
                    .map(new HttpResultFunc<Object>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object s) {
                            // On success a toast is shown and the screen closes; error handling is
                            // left to JuliSubscriber.
                            ToastUtils.show("重置成功");
                            finish();

                        }
                    },mActivity,"重置中..."));
        }
    }
    @Override
    protected void onDestroy() {
        // timer stays null if a code was never requested; cancelling it stops a running countdown
        // from posting to a destroyed activity.
        if (timer!=null)
        {
            timer.cancel();
        }
        // Unregisters so SMSSDK no longer calls back into this instance after it is gone.
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    /**
     * Opens this screen from any other activity with a plain Intent and no extras.
     */
    public static void launch(Activity activity)
    {
        activity.startActivity(new Intent(activity,FindPwdActivity.class));
    }

    @OnClick(R.id.tvActivityRegisterHasUser)
    void clickBack(View v)
    {
        // Closes the screen without resetting anything.
        finish();
    }
}
