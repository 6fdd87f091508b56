/*
 * Walks a new user through sign-up in four panels shown one at a time: phone number, SMS code,
 * password, then an optional invite code. The phone number is checked locally for format and then
 * by the server for prior use. The SMS code is sent and verified through SMSSDK, whose callback
 * shows the password panel on success or a warning on failure. The phone and password captured in
 * earlier steps are kept in fields and sent together in the final register request. Its reply is
 * stored through SPUtils before the main screen opens.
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

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.model.checkbean.CheckBean;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.etActivityRegister)
    EditText etActivityRegister;
    @BindView(R.id.btnActivityRegister)
    Button btnActivityRegister;
    @BindView(R.id.llActivityRegister)
    LinearLayout llActivityRegister;
    @BindView(R.id.etActivityRegisterGetCode)
    EditText etActivityRegisterGetCode;
    @BindView(R.id.btnActivityRegisterGetCode)
    Button btnActivityRegisterGetCode;
    @BindView(R.id.btnActivityRegisterGoOn)
    Button btnActivityRegisterGoOn;
    @BindView(R.id.llActivityRegisterGetCode)
    LinearLayout llActivityRegisterGetCode;
    @BindView(R.id.etActivityRegisterSetPwd)
    EditText etActivityRegisterSetPwd;
    @BindView(R.id.btnActivityRegisterSetPwd)
    Button btnActivityRegisterSetPwd;
    @BindView(R.id.llActivityRegisterSetPwd)
    LinearLayout llActivityRegisterSetPwd;
    @BindView(R.id.etActivityRegisterInviteCode)
    EditText etActivityRegisterInviteCode;
    @BindView(R.id.btnActivityRegisterNoInvite)
    Button btnActivityRegisterNoInvite;
    @BindView(R.id.btnActivityRegisterInviteCode)
    Button btnActivityRegisterInviteCode;
    @BindView(R.id.llActivityRegisterInviteCode)
    LinearLayout llActivityRegisterInviteCode;
    @BindView(R.id.tvActivityRegisterHasUser)
    TextView tvActivityRegisterHasUser;
    @BindView(R.id.tvActivityRegisterWhatIsInviteCode)
    TextView tvActivityRegisterWhatIsInviteCode;
    @BindView(R.id.tvActivityRegisterUser)
    TextView tvActivityRegisterUser;

    /**
     * Filled in step order: phone by clickCheckPhone, code by clickNext and pwd by clickPwdGoOn.
     * Later steps read them, so each holds whatever was typed when its panel was passed.
     */
    private String phone, code, pwd;
    /**
     * A new Timer is created on each clickSendCode; it is cancelled by handlerTimer when the
     * countdown reaches zero and by onDestroy.
     */
    private Timer timer;
    /**
     * Kept so onDestroy can unregister the same handler instance that setListener registered.
     */
    private EventHandler eh;

    /**
     * Created while the activity is constructed on the main thread, so this callback runs there
     * and may touch views even though the messages come from the Timer's own thread.
     */
    private Handler handlerTimer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the seconds left. 0 restores the button and stops the timer; any
            // other value becomes the label, e.g. 42 shows 42 followed by 秒.
            if (msg.what == 0) {
                btnActivityRegisterGetCode.setEnabled(true);
                btnActivityRegisterGetCode.setTextColor(mActivity.getResources().getColor(R.color.colorTextGrey));
                btnActivityRegisterGetCode.setText("获取验证码");
                timer.cancel();
            } else {
                btnActivityRegisterGetCode.setText(msg.what + "秒");
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {
        // setMatchingOnce limits the link to the first occurrence of the agreement phrase in
        // tvActivityRegisterUser; tapping it opens the license page bundled in the app's assets.
        Link link = new Link(Pattern.compile("用户协议"));
        link.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
        link.setHighlightAlpha(.4f);
        link.setMatchingOnce(true);
        link.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                WebActivity.launch(mActivity, "file:///android_asset/license.html");
            }
        });
        LinkBuilder.on(tvActivityRegisterUser).addLink(link).build();
        // The invite-code help text gets a plain listener here rather than a bound one; it opens
        // its explanation screen.
        tvActivityRegisterWhatIsInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, WhatIsInviteCodeActivity.class));
            }
        });
    }

    @Override
    protected void setListener() {
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Runs for every event, including the code request made by clickSendCode, where no
                // dialog was opened.
                dismissProgressDialog();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    L.v("//回调完成");
                    // Only a verified code moves the flow forward; the code-request and
                    // country-list events are just logged. View changes go through runOnUiThread
                    // so they run on the main thread whatever thread SMSSDK calls from.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        L.v("//提交验证码成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llActivityRegisterGetCode.setVisibility(View.GONE);
                                llActivityRegisterSetPwd.setVisibility(View.VISIBLE);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        L.v("//获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        L.v("//返回支持发送验证码的国家列表");
                    }
                } else {
                    try {
                        // On failure, data is treated as a Throwable whose message is a JSON
                        // object, and its detail text is shown as a warning. A message that is not
                        // JSON is only printed, and the user sees nothing.
                        JSONObject object = new JSONObject(((Throwable) data).getMessage());
                        String des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TSnackbar.make(etActivityRegisterGetCode, des, Prompt.WARNING).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.v(((Throwable) data).getMessage());
                }
            }
        };
        // From here on every SMSSDK result for this screen arrives in eh.afterEvent.
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    @Override
    protected void onDestroy() {
        // timer is still null if no code was ever requested.
        if (timer != null)
            timer.cancel();
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    @OnClick(R.id.btnActivityRegister)
    void clickCheckPhone(View v) {
        phone = etActivityRegister.getText().toString();
        // Local checks run first, so the server is only asked about non-empty, well-formed
        // numbers.
        if (TextUtils.isEmpty(phone)) {
            TSnackbar.make(btnActivityRegister, "手机号不能为空", Prompt.WARNING).show();
        } else if (!GlobalUtils.checkMobileNumber(phone)) {
            TSnackbar.make(btnActivityRegister, "手机号格式不正确", Prompt.WARNING).show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("tel", phone);
            // The request runs on the io scheduler and its result is delivered on the main thread;
            // JuliSubscriber gets the activity and a label for its progress display.
            ApiService.getInstance().apiManager.checkTelExist(map)
                    .map(new HttpResultFunc<CheckBean>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<CheckBean>(new SubscriberOnNextListener<CheckBean>() {
                        @Override
                        public void onNext(CheckBean checkBean) {
                            // isExist 0 means the number is free and reveals the SMS panel; any
                            // other value keeps the user on the phone panel.
                            if (checkBean.getIsExist() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llActivityRegister.setVisibility(View.GONE);
                                        llActivityRegisterGetCode.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                TSnackbar.make(btnActivityRegister, "账户已经存在", Prompt.WARNING).show();
                            }
                        }
                    }, mActivity, "验证中..."));
        }
    }

    @OnClick(R.id.btnActivityRegisterGoOn)
    void clickNext(View v) {
        code = etActivityRegisterGetCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            TSnackbar.make(btnActivityRegisterGoOn, "验证码不能为空", Prompt.WARNING).show();
        } else {
            // The result arrives in eh.afterEvent, which also closes the progress dialog opened on
            // the next line.
            SMSSDK.submitVerificationCode("86", phone, code);//国家地区代码，手机号码，验证码
            showProgressDialog("请稍后...", true);
        }
    }

    @OnClick(R.id.btnActivityRegisterSetPwd)
    void clickPwdGoOn(View v) {
        // Only emptiness is checked. The password is kept for clickInvite and nothing is sent yet.
        pwd = etActivityRegisterSetPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            TSnackbar.make(btnActivityRegisterSetPwd, "密码不能为空", Prompt.WARNING).show();
        } else {
            llActivityRegisterSetPwd.setVisibility(View.GONE);
            llActivityRegisterInviteCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnActivityRegisterNoInvite, R.id.btnActivityRegisterInviteCode})
    void clickInvite() {
        // phone and pwd come from the earlier panels, and inviteCode is added only when it is
        // non-empty. Both buttons run this same code, so a typed code is sent even through the
        // no-invite button.
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("password", GlobalUtils.mD5Password(pwd));
        String inviteCode = etActivityRegisterInviteCode.getText().toString();
        if (!TextUtils.isEmpty(inviteCode))
            map.put("inviteCode", inviteCode);

        ApiService.getInstance().apiManager.register(map)
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean user) {
                        // Stores the returned id, key, name, sex, photo and phone, then uses the
                        // saved id as the push alias. finish closes this screen so the main screen
                        // does not lead back to it.
                        SPUtils.saveUserId(user.getUserInfo().getUserId() + "");
                        SPUtils.saveUserKey(user.getUserInfo().getUserKey());
                        SPUtils.saveUserName(user.getUserInfo().getUserName());
                        SPUtils.saveUserSex(user.getUserInfo().getSex());
                        SPUtils.saveUserPhoto(user.getUserInfo().getUserPhotoS());
                        SPUtils.saveUserPhone(user.getUserInfo().getTel());
                        JPushInterface.setAliasAndTags(getApplicationContext(), SPUtils.getUserId(), null, null);
                        MainActivity.launch(mActivity);
                        finish();
                    }
                }, mActivity, "注册中..."));
    }

    @OnClick(R.id.btnActivityRegisterGetCode)
    void clickSendCode(View v) {
        // Ticks every 1000 ms, starting at once, and posts 60, 59, ... 1. After sending 1,
        // countTime reaches 0, so a 0 follows in the same tick and resets the button about 60
        // seconds in. The button stays disabled until then.
        btnActivityRegisterGetCode.setEnabled(false);
        // The button was disabled just above, so a second Timer cannot start before this one is
        // cancelled.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            private int countTime = 60;

            @Override
            public void run() {
                handlerTimer.sendEmptyMessage(countTime--);
                if (countTime == 0)
                    handlerTimer.sendEmptyMessage(0);
                L.v("" + countTime);
            }
        }, 0, 1000);
        TSnackbar.make(btnActivityRegisterGetCode, "验证码已经发送,请稍后", Prompt.SUCCESS).show();
        // Uses the number saved in clickCheckPhone, which passed the format and existence checks
        // before this panel was shown.
        SMSSDK.getVerificationCode("86", phone);
    }

    public static void launch(Activity activity) {
        // No extras are passed; the screen always starts at the phone panel.
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @OnClick(R.id.tvActivityRegisterHasUser)
    void clickBack(View v) {
        // Closes this screen, returning to whichever activity launched it.
        finish();
    }
}
