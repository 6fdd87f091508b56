/*
 * Login screen offering account and password login, third-party login through UMShareAPI for three
 * platforms, registration, and a help menu. onCreate sets the layout and hides the logo and help
 * icon while the soft keyboard is open. Password login and every third-party path end in a server
 * call through ApiService. On success that call saves the returned user info with SPUtils, sets
 * the push alias, opens MainActivity and finishes this screen. Third-party login takes two
 * callbacks: the first (action 0) stores tokens in a per-platform map field and asks for profile
 * info, and the second (action 2) completes the map and sends it.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.adapter.DialogAdapter;
import juli.me.sys.helper.SoftKeyboardStateHelper;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.etActivityLogin)
    EditText etActivityLogin;
    @BindView(R.id.etActivityLoginPwd)
    EditText etActivityLoginPwd;
    @BindView(R.id.btnActivityLogin)
    Button btnActivityLogin;
    @BindView(R.id.tvActivityLoginRegister)
    TextView tvActivityLoginRegister;
    @BindView(R.id.tvActivityLoginOtherLogin)
    TextView tvActivityLoginOtherLogin;
    @BindView(R.id.ivActivityLoginHelp)
    ImageView ivActivityLoginHelp;
    @BindView(R.id.ivActivityLoginLogo)
    ImageView ivActivityLoginLogo;
    @BindView(R.id.irlActivityLogin)
    juli.me.sys.widget.SoftInputRelativeLayout irlActivityLogin;

    /**
     * One map per platform, kept as fields because tokens put in at action 0 must still be there
     * when the profile callback arrives with action 2; entries are never removed, so a later
     * attempt overwrites the same keys.
     */
    private Map<String, String> wXMap = new HashMap<>();
    private Map<String, String> qQMap = new HashMap<>();
    private Map<String, String> wBMap = new HashMap<>();

    //微信、QQ、微博第三方登录
    private UMShareAPI mShareAPI;
    /**
     * One listener serves both steps of all three platforms; onComplete dispatches by platform,
     * and each per-platform method then branches on action.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                wXLogin(platform, action, data);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                qQLogin(platform, action, data);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                wBLogin(platform, action, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both failure paths dismiss the progress dialog that clickOtherLogin showed before
            // starting authorization.
            dismissProgressDialog();
            ToastUtils.show("认证失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
            ToastUtils.show("认证取消");
        }
    };

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //监听键盘的显示和关闭
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mActivity, irlActivityLogin);
        softKeyboardStateHelper.addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        // The keyboard height is not used; opening only hides the two images, and
                        // closing shows them again.
                        ivActivityLoginLogo.setVisibility(View.GONE);
                        ivActivityLoginHelp.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        ivActivityLoginLogo.setVisibility(View.VISIBLE);
                        ivActivityLoginHelp.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 普通登陆
     */
    @OnClick(R.id.btnActivityLogin)
    void clickLogin(final View view) {
        // Runs before every password login so the stored client type, client name, device code and
        // version are filled at least once.
        initNetParams();

        // The fields are sent as typed, with no emptiness check here; only the MD5 form of the
        // password goes into the request map.
        final String accounts = etActivityLogin.getText().toString();
        final String password = etActivityLoginPwd.getText().toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("accounts", accounts);
        map.put("password", GlobalUtils.mD5Password(password));
        // The request runs on the io scheduler, HttpResultFunc unwraps the result into a UserBean,
        // and observeOn delivers it on the main thread so onNext can start an activity and finish
        // this one.
        ApiService.getInstance().apiManager
                .login(map)
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean user) {
                        // The user id is concatenated with an empty string to turn it into the
                        // String that saveUserId takes.
                        SPUtils.saveUserId(user.getUserInfo().getUserId() + "");
                        SPUtils.saveUserKey(user.getUserInfo().getUserKey());
                        SPUtils.saveUserName(user.getUserInfo().getUserName());
                        SPUtils.saveUserSex(user.getUserInfo().getSex());
                        SPUtils.saveUserPhoto(user.getUserInfo().getUserPhotoS());
                        SPUtils.saveUserPhone(user.getUserInfo().getTel());
                        //设置极光别名
                        JPushInterface.setAliasAndTags(getApplicationContext(),
                                SPUtils.getUserId(), null, null);
                        MainActivity.launch(mActivity);
                        finish();
                    }
                }, mActivity, "登录中...", view));
    }

    public void initNetParams() {
        // Each value is written only when the stored one is empty, so later calls leave existing
        // values unchanged.
        if (TextUtils.isEmpty(SPUtils.getClientType()))
            SPUtils.saveClientType("Android");
        if (TextUtils.isEmpty(SPUtils.getClient()))
            SPUtils.saveClient(GlobalUtils.getDeviceName());
        if (TextUtils.isEmpty(SPUtils.getDeviceCode()))
            SPUtils.saveDeviceCode(GlobalUtils.getDeviceCode(this));
        if (TextUtils.isEmpty(SPUtils.getVersion()))
            SPUtils.saveVersion(GlobalUtils.getVersionName(this));
    }

    /**
     * 注册
     */
    @OnClick(R.id.tvActivityLoginRegister)
    void clickRegister() {
        RegisterActivity.launch(mActivity);
    }

    /**
     * 第三方登录
     */
    @OnClick(R.id.tvActivityLoginOtherLogin)
    void clickOtherLogin() {
        // TYPE_PIC items go into a three-column grid; the switch below treats positions 0, 1 and 2
        // as QQ, WeChat and Weibo.
        DialogAdapter adapter = new DialogAdapter(mActivity, DialogAdapter.TYPE_PIC);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new GridHolder(3))
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
                        // Any other position starts nothing but still dismisses the dialog.
                        switch (position) {
                            case 0:
                                // This progress dialog stays until umAuthListener reports an error
                                // or a cancel, or until thirdLogin dismisses it.
                                showProgressDialog("启动QQ中...", true);
                                loginWithQQ();
                                break;
                            case 1:
                                showProgressDialog("启动微信中...", true);
                                loginWithWx();
                                break;
                            case 2:
                                showProgressDialog("启动微博中...", true);
                                loginWithSina();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setExpanded(false)
                .create();
        dialog.show();
    }

    /**
     * 使用QQ登陆
     */
    private void loginWithQQ() {
        // The instance is stored in mShareAPI because the per-platform handlers call
        // getPlatformInfo on it during action 0.
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * 使用新浪登陆
     */
    private void loginWithSina() {
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * 使用微信登陆
     */
    private void loginWithWx() {
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * 帮助
     */
    @OnClick(R.id.ivActivityLoginHelp)
    void clickHelp() {
        DialogAdapter adapter = new DialogAdapter(mActivity, DialogAdapter.TYPE_TEXT);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
                        // Position 0 opens password recovery and position 1 opens the help center;
                        // other positions only dismiss.
                        if (position == 0) {
                            clickFindPwd();
                        } else if (position == 1) {
                            clickHelpCenter();
                        }
                        dialog.dismiss();
                    }
                })
                .setExpanded(false)
                .create();
        dialog.show();
    }


    /**
     * 找回密码
     */
    private void clickFindPwd() {
        FindPwdActivity.launch(mActivity);
    }

    /**
     * 帮助中心
     */
    private void clickHelpCenter() {
        // The help URL is read from the "help_url" preference with an empty default, so
        // WebActivity gets "" if it was never saved.
        WebActivity.launch(mActivity, (String) SPUtils.get("help_url", ""));
    }

    /**
     * 启动当前界面
     */
    public static void launch(Activity activity) {
        // Starts the screen with a plain Intent that carries no extras or flags.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    // action 0: authorization finished, action 2: user info received
    private void wBLogin(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // After storing the tokens, this asks for profile info with the same listener, which
        // re-enters this method with action 2; any other action value is ignored.
        if (action == 0) {
            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");
            wBMap.put("accessToken", accessToken);
            wBMap.put("refreshToken", refreshToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else {
            if (action == 2) {
                // For Weibo the picture comes from "cover_image_phone" and the id from "id".
                // userSource is "3" for Weibo, "1" for QQ and "2" for WeChat.
                String profile_image_url = data.get("cover_image_phone");
                String screen_name = data.get("screen_name");
                String gender = data.get("gender");
                String openid = data.get("id");
                wBMap.put("thirdId", openid);
                wBMap.put("thirdName", screen_name);
                wBMap.put("thirdPic", profile_image_url);
                wBMap.put("sex", gender);
                wBMap.put("userSource", "3");
                thirdLogin(wBMap);
            }
        }
    }

    private void qQLogin(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // For QQ only the access token is stored; no refresh token is sent.
        if (action == 0) {
            String accessToken = data.get("access_token");
            qQMap.put("accessToken", accessToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else {
            if (action == 2) {
                String profile_image_url = data.get("profile_image_url");
                String screen_name = data.get("screen_name");
                String gender = data.get("gender");
                String openid = data.get("openid");
                qQMap.put("thirdId", openid);
                qQMap.put("thirdName", screen_name);
                qQMap.put("thirdPic", profile_image_url);
                qQMap.put("sex", gender);
                qQMap.put("userSource", "1");
                thirdLogin(qQMap);
            }
        }
    }

    private void thirdLogin(final Map<String, String> loginMap) {
        // Dismisses the third-party progress dialog before the server request starts; the success
        // handling matches clickLogin.
        dismissProgressDialog();
        ApiService.getInstance().apiManager
                .thirdLogin(loginMap)
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean user) {
                        SPUtils.saveUserId(user.getUserInfo().getUserId() + "");
                        SPUtils.saveUserKey(user.getUserInfo().getUserKey());
                        SPUtils.saveUserName(user.getUserInfo().getUserName());
                        SPUtils.saveUserSex(user.getUserInfo().getSex());
                        SPUtils.saveUserPhoto(user.getUserInfo().getUserPhotoS());
                        SPUtils.saveUserPhone(user.getUserInfo().getTel());
                        //设置极光别名
                        JPushInterface.setAliasAndTags(getApplicationContext(),
                                SPUtils.getUserId(), null, null);
                        MainActivity.launch(mActivity);
                        finish();
                    }
                }, mActivity, "登录中..."));
    }

    private void wXLogin(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (action == 0) {
            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");
            wXMap.put("accessToken", accessToken);
            wXMap.put("refreshToken", refreshToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else {
            if (action == 2) {
                // Only the WeChat map also carries the unionid, under "uniqueCode".
                String unionid = data.get("unionid");
                String profile_image_url = data.get("profile_image_url");
                String screen_name = data.get("screen_name");
                String gender = data.get("gender");
                String openid = data.get("openid");
                wXMap.put("uniqueCode", unionid);
                wXMap.put("thirdId", openid);
                wXMap.put("thirdName", screen_name);
                wXMap.put("thirdPic", profile_image_url);
                wXMap.put("sex", gender);
                wXMap.put("userSource", "2");
                thirdLogin(wXMap);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands each activity result to UMShareAPI, taking the instance from UMShareAPI.get again
        // rather than relying on mShareAPI being set.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
