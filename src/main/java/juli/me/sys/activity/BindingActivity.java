/*
 * Account binding screen that shows which third-party logins and which phone number the user has
 * bound, and lets the user toggle them. initData fetches the binding state and turns matching
 * switches on. Toggling a switch shows a progress dialog and starts an SDK authorize or delete
 * call, whose callbacks all arrive in umAuthListener. That listener routes each platform to
 * wXBind, qQBind or wBBind, which collect tokens and profile data and post a bind, or post an
 * unbind, and reset the switch when the request fails. The phone row opens a separate page for a
 * result, handled in onActivityResult.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.model.third.ThirdUserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.MessageItemLayout;
import juli.me.sys.widget.MySwitch;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账号绑定页
 */
public class BindingActivity extends ToolBarActivity {

    /**
     * Request code passed to BindPhoneActivity.launchForResult and matched in onActivityResult.
     */
    private static final int RESULT_BIND_PHONE = 0x0111;
    @BindView(R.id.milActivityBindWeibo)
    MessageItemLayout milActivityBindWeibo;
    @BindView(R.id.milActivityBindWeiXin)
    MessageItemLayout milActivityBindWeiXin;
    @BindView(R.id.milActivityBindQQ)
    MessageItemLayout milActivityBindQQ;
    @BindView(R.id.milActivityBindPhone)
    MessageItemLayout milActivityBindPhone;
    /**
     * Reassigned by bindTo and deleteOauth on every toggle; the per-platform handlers reuse it to
     * request profile data.
     */
    private UMShareAPI mShareAPI;
    /**
     * Set true by initData when the server reports a bound phone, and by a successful bind here.
     */
    private boolean isBindTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        // Binding must follow setContentView so the annotated views exist; initViews then attaches
        // listeners to these fields.
        ButterKnife.bind(this);
        setToolbarTitle("账号绑定");
        // initData only starts the request; its onNext runs later on the main thread, after
        // initViews has attached the switch listeners.
        initData();
        initViews();
    }

    private void initViews() {
        // The three switch listeners differ only in row and platform: switching on starts
        // authorization through bindTo, switching off removes it through deleteOauth, and the
        // dialog shown here is closed by the auth callbacks or by the bind handlers.
        milActivityBindQQ.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if (status) {
                    showProgressDialog("绑定中...", true);
                    bindTo(SHARE_MEDIA.QQ);
                } else {
                    showProgressDialog("解绑中...", true);
                    deleteOauth(SHARE_MEDIA.QQ);
                }
            }
        });
        milActivityBindWeiXin.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if (status) {
                    showProgressDialog("绑定中...", true);
                    bindTo(SHARE_MEDIA.WEIXIN);
                } else {
                    showProgressDialog("解绑中...", true);
                    deleteOauth(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        milActivityBindWeibo.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if (status) {
                    showProgressDialog("绑定中...", true);
                    bindTo(SHARE_MEDIA.SINA);
                } else {
                    showProgressDialog("解绑中...", true);
                    deleteOauth(SHARE_MEDIA.SINA);
                }
            }
        });
        milActivityBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone binding page opens while no phone is bound.
                if (!isBindTel) {
                    BindPhoneActivity.launchForResult(mActivity, RESULT_BIND_PHONE);
                }
            }
        });
    }

    /**
     * Queries the binding state with a fixed argument, unwraps the response through
     * HttpResultFunc, runs the call on an IO thread and delivers onNext on the main thread so the
     * views can be changed. Only flags equal to 1 change the UI; any other value leaves that row
     * as the layout created it.
     */
    private void initData() {
        ApiService.getInstance()
                .apiManager
                .thirdBindDetails("invalid")
                .map(new HttpResultFunc<ThirdUserInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<ThirdUserInfo>(new SubscriberOnNextListener<ThirdUserInfo>() {
                    @Override
                    public void onNext(ThirdUserInfo userInfo) {
                        if (userInfo.getThird().getIsQq() == 1) { // QQ绑定开关
                            milActivityBindQQ.setsSwitchOn(true);
                        }
                        if (userInfo.getThird().getIsWeibo() == 1) { // 微博绑定开关
                            milActivityBindWeibo.setsSwitchOn(true);
                        }
                        if (userInfo.getThird().getIsTel() == 1) { // 手机绑定开关和描述
                            isBindTel = true;
                            // The number shown comes from the locally saved value, not from the
                            // response. The regex masks the middle four of any eleven consecutive
                            // digits, so 13812345678 becomes 138****5678, while a shorter run of
                            // digits is left unchanged.
                            String phone = SPUtils.getUserPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            milActivityBindPhone.setTextDesc("已绑定:" + phone);
                        }
                        if (userInfo.getThird().getIsWeixin() == 1) { // 微信绑定开关
                            milActivityBindWeiXin.setsSwitchOn(true);
                        }
                    }
                }, mActivity));
    }

    /**
     * Storing the instance in mShareAPI is what lets onActivityResult forward results; the outcome
     * of the authorization arrives in umAuthListener.
     */
    private void bindTo(SHARE_MEDIA platform) {
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * Reports to the same listener as bindTo, so the per-platform handlers tell authorize, profile
     * and delete outcomes apart only by the action value.
     */
    private void deleteOauth(SHARE_MEDIA platform) {
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.deleteOauth(this, platform, umAuthListener);
    }

    /**
     * Left empty; all listeners are attached in initViews.
     */
    @Override
    protected void setListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here. Every result, cancelled or failed ones too, is
        // also forwarded to the share SDK, including the phone request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_BIND_PHONE:
                    // With the flag set, tapping the phone row no longer opens the phone page.
                    isBindTel = true;
                    String phone = data.getStringExtra("phone");
                    // Saved unmasked before masking, because initData reads this stored value and
                    // masks it itself on later opens.
                    SPUtils.saveUserPhone(phone);
                    phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    milActivityBindPhone.setTextDesc("已绑定:" + phone);
                    break;
            }
        }
        // mShareAPI is only created once a third-party switch has been used
        if (mShareAPI != null) {
            // Forwarding is how the SDK receives the results of screens it started, which then
            // leads to umAuthListener being called.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request bodies for thirdBind, one per platform, filled in two steps: tokens from the action
     * 0 callback, then profile fields from the action 2 callback. They are never cleared, so a
     * repeated bind overwrites the same keys and keeps the rest.
     */
    Map<String, String> wXMap = new HashMap<>();
    Map<String, String> qQMap = new HashMap<>();
    Map<String, String> wBMap = new HashMap<>();

    /**
     * Single listener for the authorize, profile and delete calls of all three platforms.
     * onComplete only dispatches by platform; onError and onCancel close the dialog, show a toast
     * and switch that platform's row off.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                wXBind(platform, action, data);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                qQBind(platform, action, data);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                wBBind(platform, action, data);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgressDialog();
            ToastUtils.show("授权失败");
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                milActivityBindWeiXin.setsSwitchOn(false);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                milActivityBindQQ.setsSwitchOn(false);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                milActivityBindWeibo.setsSwitchOn(false);
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
            ToastUtils.show("授权取消");
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                milActivityBindWeiXin.setsSwitchOn(false);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                milActivityBindQQ.setsSwitchOn(false);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                milActivityBindWeibo.setsSwitchOn(false);
            }
        }
    };

    /**
     * Action 0 stores the tokens and asks the SDK for profile data, whose result goes back through
     * umAuthListener into this method. Action 2 adds the profile fields to wBMap and posts the
     * bind, and action 1 posts the unbind. The code "3" is used both as userSource and for
     * thirdUnBind; other action values are ignored.
     */
    private void wBBind(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (action == 0) {
            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");

            // The SDK keys access_token and refresh_token are renamed to accessToken and
            // refreshToken in the request body.
            wBMap.put("accessToken", accessToken);
            wBMap.put("refreshToken", refreshToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else if (action == 2) {
            // Unlike the QQ and WEIXIN handlers, the picture comes from the cover_image_phone key
            // and the id from id rather than openid.
            String profile_image_url = data.get("cover_image_phone");
            String screen_name = data.get("screen_name");
            String gender = data.get("gender");
            String openid = data.get("id");

            wBMap.put("thirdId", openid);
            wBMap.put("thirdName", screen_name);
            wBMap.put("thirdPic", profile_image_url);
            wBMap.put("sex", gender);
            wBMap.put("userSource", "3");

            // The switch is set on again after success and turned back off on error, so the row
            // follows the outcome of the request rather than the user's tap.
            ApiService.getInstance()
                    .apiManager
                    .thirdBind(wBMap)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("绑定成功");
                            dismissProgressDialog();
                            milActivityBindWeibo.setsSwitchOn(true);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            milActivityBindWeibo.setsSwitchOn(false);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        } else if (action == 1) {
            // Unbinding sends only the source code; on error the switch is turned back on to undo
            // the user's toggle.
            ApiService.getInstance()
                    .apiManager
                    .thirdUnBind("3")
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("解绑成功");
                            dismissProgressDialog();
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            milActivityBindWeibo.setsSwitchOn(true);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        }
    }

    /**
     * Same three-step flow as wBBind, using source code "1"; only an access token is kept here,
     * with no refresh token.
     */
    private void qQBind(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (action == 0) {
            String accessToken = data.get("access_token");

            qQMap.put("accessToken", accessToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else if (action == 2) {
            // The picture comes from profile_image_url and the id from openid, keys that differ
            // from the Weibo handler.
            String profile_image_url = data.get("profile_image_url");
            String screen_name = data.get("screen_name");
            String gender = data.get("gender");
            String openid = data.get("openid");


            qQMap.put("thirdId", openid);
            qQMap.put("thirdName", screen_name);
            qQMap.put("thirdPic", profile_image_url);
            qQMap.put("sex", gender);
            qQMap.put("userSource", "1");

            ApiService.getInstance()
                    .apiManager
                    .thirdBind(qQMap)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("绑定成功");
                            dismissProgressDialog();
                            // Set on again after success so the row matches the server even if the
                            // switch state changed meanwhile.
                            milActivityBindQQ.setsSwitchOn(true);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            // Reverting the switch on error keeps the row from showing a binding
                            // the request did not create.
                            milActivityBindQQ.setsSwitchOn(false);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        } else if (action == 1) {
            ApiService.getInstance()
                    .apiManager
                    .thirdUnBind("1")
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("解绑成功");
                            dismissProgressDialog();
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            // Turned back on because the failed unbind leaves the account bound
                            // from this screen's point of view.
                            milActivityBindQQ.setsSwitchOn(true);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        }
    }

    /**
     * Same three-step flow as wBBind, using source code "2"; besides the two tokens, the profile
     * step also sends unionid as uniqueCode.
     */
    private void wXBind(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (action == 0) {

            String accessToken = data.get("access_token");
            String refreshToken = data.get("refresh_token");

            wXMap.put("accessToken", accessToken);
            wXMap.put("refreshToken", refreshToken);
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        } else if (action == 2) {

            String unionid = data.get("unionid");
            String profile_image_url = data.get("profile_image_url");
            String screen_name = data.get("screen_name");
            String gender = data.get("gender");
            String openid = data.get("openid");

            // uniqueCode is only sent by this handler; the QQ and Weibo request bodies have no
            // such key.
            wXMap.put("uniqueCode", unionid);
            wXMap.put("thirdId", openid);
            wXMap.put("thirdName", screen_name);
            wXMap.put("thirdPic", profile_image_url);
            wXMap.put("sex", gender);
            wXMap.put("userSource", "2");

            ApiService.getInstance()
                    .apiManager
                    .thirdBind(wXMap)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("绑定成功");
                            dismissProgressDialog();
                            milActivityBindWeiXin.setsSwitchOn(true);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            milActivityBindWeiXin.setsSwitchOn(false);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        } else if (action == 1) {
            ApiService.getInstance()
                    .apiManager
                    .thirdUnBind("2")
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {

                        @Override
                        public void onNext(Object user) {
                            ToastUtils.show("解绑成功");
                            dismissProgressDialog();
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            milActivityBindWeiXin.setsSwitchOn(true);
                            dismissProgressDialog();
                        }
                    }, mActivity));
        }
    }


    /**
     * Starts the screen from any activity without extras and without waiting for a result.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BindingActivity.class));
    }

}
