/*
 * Base for screens that edit one text field of the profile. A subclass passes its layout, input
 * id, title and empty-input tip to the constructor and supplies save(), the request for its field.
 * onCreate fills the input with the current value from the launch intent and adds a toolbar save
 * button. A non-empty trimmed value goes through upData; on success it is returned under
 * EditProfileActivity.RESULT_PARAMS and the screen finishes. launchForResult is the shared entry
 * point that puts the current value in the intent.
 */
package juli.me.sys.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;

import juli.me.sys.activity.EditProfileActivity;
import juli.me.sys.model.BaseResponse;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改一项文字资料（昵称、职业、个人简介）：显示当前值，保存到服务器，成功后把新值交给调用者
 */
public abstract class SettingTextActivity extends ToolBarActivity {
    /**
     * 页面入参的key：当前的值
     */
    private static final String CURRENT = "current";

    /**
     * Set once by the subclass constructor, and read in onCreate and in the save click.
     */
    private final int layoutId;
    private final int editTextId;
    private final String title;
    private final String emptyTip;

    private EditText etValue;

    /**
     * @param layoutId   布局
     * @param editTextId 布局中的输入框
     * @param title      标题
     * @param emptyTip   值为空时的提示
     */
    protected SettingTextActivity(int layoutId, int editTextId, String title, String emptyTip) {
        this.layoutId = layoutId;
        this.editTextId = editTextId;
        this.title = title;
        this.emptyTip = emptyTip;
    }

    /**
     * 保存新值的请求
     */
    protected abstract Observable<BaseResponse<Object>> save(String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setToolbarTitle(title);
        etValue = (EditText) findViewById(editTextId);
        // A missing extra gives null, which leaves the input empty.
        etValue.setText(getIntent().getStringExtra(CURRENT));
        setRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is trimmed first, so input of only spaces counts as empty and shows
                // the tip; "  a " is saved as "a".
                String value = etValue.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    TSnackbar.make(v, emptyTip, Prompt.WARNING).show();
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
        // The request from save() is mapped through HttpResultFunc and runs on the IO scheduler.
        // onNext is delivered on the main thread, so setResult and finish run there.
        save(value)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // Returns the trimmed value that was sent to the server, not the raw
                        // input.
                        setResult(RESULT_OK, new Intent().putExtra(EditProfileActivity.RESULT_PARAMS, value));
                        finish();
                    }
                }, mActivity, "保存中..."));
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param page        要打开的设置页面
     * @param requestCode 请求码
     * @param current     当前的值
     */
    protected static void launchForResult(Activity activity, Class<? extends SettingTextActivity> page,
                                          int requestCode, String current) {
        // page selects which subclass opens; requestCode comes back to the caller's
        // onActivityResult with the result set in upData.
        activity.startActivityForResult(new Intent(activity, page).putExtra(CURRENT, current), requestCode);
    }
}
