/*
 * Nickname editor built on SettingTextActivity. The constructor supplies the layout, the input id,
 * the title and the empty-input message. save sends the entered value to setName.
 */
package juli.me.sys.activity;

import android.app.Activity;

import juli.me.sys.R;
import juli.me.sys.activity.base.SettingTextActivity;
import juli.me.sys.model.BaseResponse;
import juli.me.sys.net.ApiService;

import rx.Observable;

/**
 * 修改昵称
 */
public class SettingNicknameActivity extends SettingTextActivity {

    public SettingNicknameActivity() {
        super(R.layout.activity_setting_nickname, R.id.etActivitySettingNickname, "昵称", "昵称不能为空");
    }

    @Override
    protected Observable<BaseResponse<Object>> save(String value) {
        return ApiService.getInstance().apiManager.setName(value);
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param current     当前的昵称
     */
    public static void launchForResult(Activity activity, int requestCode, String current) {
        // Passes this class to the base launcher along with the current nickname, so the caller
        // gets a result back.
        launchForResult(activity, SettingNicknameActivity.class, requestCode, current);
    }
}
