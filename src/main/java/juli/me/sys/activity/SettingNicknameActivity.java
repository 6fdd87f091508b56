package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改昵称
 */
public class SettingNicknameActivity extends ToolBarActivity {
    /**
     * 页面入参的key：当前的昵称
     */
    private static final String CURRENT = "current";

    private EditText etActivitySettingNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nickname);
        setToolbarTitle("昵称");
        etActivitySettingNickname = (EditText) findViewById(R.id.etActivitySettingNickname);
        etActivitySettingNickname.setText(getIntent().getStringExtra(CURRENT));
        setRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etActivitySettingNickname.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    TSnackbar.make(v, "昵称不能为空", Prompt.WARNING).show();
                } else {
                    upData(value);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    // 保存到服务器，成功后把新值交给调用者
    private void upData(final String value) {
        ApiService.getInstance().apiManager.setName(value)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        setResult(RESULT_OK, new Intent().putExtra(EditProfileActivity.RESULT_PARAMS, value));
                        finish();
                    }
                }, mActivity, "保存中..."));
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param current     当前的昵称
     */
    public static void launchForResult(Activity activity, int requestCode, String current) {
        activity.startActivityForResult(new Intent(activity, SettingNicknameActivity.class).putExtra(CURRENT, current), requestCode);
    }
}
