/*
 * Edits the personal profile text through the shared text-setting screen, supplying its layout,
 * input id, title and empty-input tip, and sending the value with the signature request.
 */
package juli.me.sys.activity;

import android.app.Activity;

import juli.me.sys.R;
import juli.me.sys.activity.base.SettingTextActivity;
import juli.me.sys.model.BaseResponse;
import juli.me.sys.net.ApiService;

import rx.Observable;

/**
 * 修改个人简介
 */
public class SettingSignActivity extends SettingTextActivity {

    public SettingSignActivity() {
        super(R.layout.activity_setting_sign, R.id.etActivitySettingSign, "个人简介", "写点什么吧");
    }

    @Override
    protected Observable<BaseResponse<Object>> save(String value) {
        return ApiService.getInstance().apiManager.setSignature(value);
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param current     当前的个人简介
     */
    public static void launchForResult(Activity activity, int requestCode, String current) {
        // Passes this class so the shared launcher opens this screen with the current text filled
        // in.
        launchForResult(activity, SettingSignActivity.class, requestCode, current);
    }
}
