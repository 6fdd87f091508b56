/*
 * Shows the two sex choices as a checked list, marks the one that matches the sex number passed
 * in, and saves a choice to the server as soon as it is tapped. The number is the list position
 * plus one, and the tap handler, upData and the result text all use that mapping onto SEXES. On
 * success the chosen label, not the number, goes back to the caller under
 * EditProfileActivity.RESULT_PARAMS, and the screen closes.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.adapter.CheckAdapter;
import juli.me.sys.model.SelectData;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改性别：1为男，2为女，点选后立即保存
 */
public class SettingSexActivity extends ToolBarActivity {
    /**
     * 页面入参的key：当前性别
     */
    private static final String SEX = "sex";
    /**
     * Index i stands for sex number i + 1, so reordering this array changes what each number
     * means, both on the list and in the returned label.
     */
    private static final String[] SEXES = {"男", "女"};

    private ListView lvActivitySettingSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sex);
        setToolbarTitle("性别");
        lvActivitySettingSex = (ListView) findViewById(R.id.lvActivitySettingSex);

        // A missing extra gives 0, which matches no entry, so no row starts checked; for sex 2 the
        // loop checks only index 1.
        int sex = getIntent().getIntExtra(SEX, 0);
        List<SelectData> list = new ArrayList<>();
        for (int i = 0; i < SEXES.length; i++) {
            // 列表位置加一即性别编号
            list.add(new SelectData(SEXES[i], sex == i + 1));
        }
        CheckAdapter adapter = new CheckAdapter(mActivity, list);
        adapter.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 saves 1 and position 1 saves 2, the reverse of the mapping used when
                // building the list.
                upData(position + 1);
            }
        });
        lvActivitySettingSex.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    // 保存性别，调用者收到"男"或"女"
    private void upData(final int sex) {
        ApiService.getInstance().apiManager.setSex(sex)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // sex - 1 turns the saved number back into an array index, so saving 2
                        // returns "女".
                        setResult(RESULT_OK, new Intent().putExtra(EditProfileActivity.RESULT_PARAMS, SEXES[sex - 1]));
                        finish();
                    }
                }, mActivity, "保存中..."));
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param sex         当前性别
     */
    public static void launchForResult(Activity activity, int requestCode, int sex) {
        // The number passed here only pre-checks a row; the caller gets back the label of the new
        // choice.
        activity.startActivityForResult(new Intent(activity, SettingSexActivity.class).putExtra(SEX, sex), requestCode);
    }
}
