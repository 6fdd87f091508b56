/*
 * Edits the occupation through the shared text-setting screen, supplying its layout, input id,
 * title and empty-input tip, and saving the value with the job request.
 */
package juli.me.sys.activity;

import android.app.Activity;

import juli.me.sys.R;
import juli.me.sys.activity.base.SettingTextActivity;
import juli.me.sys.model.BaseResponse;
import juli.me.sys.net.ApiService;

import rx.Observable;

/**
 * 修改职业
 */
public class SettingWorkActivity extends SettingTextActivity {

    public SettingWorkActivity() {
        // The last argument is the tip shown when the trimmed input is empty; such input is never
        // sent.
        super(R.layout.activity_setting_work, R.id.etActivitySettingWork, "职业", "职业不能为空");
    }

    @Override
    protected Observable<BaseResponse<Object>> save(String value) {
        return ApiService.getInstance().apiManager.setJob(value);
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param current     当前的职业
     */
    public static void launchForResult(Activity activity, int requestCode, String current) {
        // Passes this class so the shared launcher opens this screen with the current occupation
        // filled in.
        launchForResult(activity, SettingWorkActivity.class, requestCode, current);
    }
}
