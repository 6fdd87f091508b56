/*
 * Two-level area picker over ProvinceCity rows read from the local LitePal database. First it
 * lists provinces, the rows with Type "0". Tapping one stores it in province and lists the rows
 * whose ParentCode equals its code. Tapping a city saves both codes to the server and returns
 * "province city" to the caller. Whether province is null decides which level is showing and what
 * a tap or back press does.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.db.model.ProvinceCity;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改地区：先选省，再选市，选中市后保存
 */
public class SettingProvinceActivity extends ToolBarActivity {

    private ListView lvActivitySettingProvince;
    /**
     * 当前列表显示的行：未选省时是省，选省后是该省的市
     */
    private List<ProvinceCity> rows;
    /**
     * Null while provinces are listed and set while that province's cities are listed. It is read
     * again when the city is saved.
     */
    private ProvinceCity province;// 已选的省

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_province);
        setToolbarTitle("地区");
        lvActivitySettingProvince = (ListView) findViewById(R.id.lvActivitySettingProvince);
        lvActivitySettingProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    // Works only because rows is always the list behind the current adapter, so
                    // the position maps to the row the user tapped.
                    province = rows.get(position);
                    showRows(DataSupport.where("ParentCode = ?", province.getCode()).find(ProvinceCity.class));
                } else {
                    // At the city level the tapped row is the city; province stays set until the
                    // save finishes.
                    upData(rows.get(position));
                }
            }
        });
        showRows(DataSupport.where("Type = ?", "0").find(ProvinceCity.class));
    }

    private void showRows(List<ProvinceCity> list) {
        // rows is replaced together with the adapter, so click positions always line up with the
        // displayed names.
        rows = list;
        List<String> names = new ArrayList<>();
        for (ProvinceCity row : list) {
            names.add(row.getName());
        }
        lvActivitySettingProvince.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void setListener() {

    }

    /**
     * 在市列表里返回时回到省列表
     */
    @Override
    public void onBackPressed() {
        // In the city list, back resets province and reloads the provinces instead of closing the
        // screen.
        if (province != null) {
            province = null;
            showRows(DataSupport.where("Type = ?", "0").find(ProvinceCity.class));
        } else {
            super.onBackPressed();
        }
    }

    // 保存地区，调用者收到"省 市"
    private void upData(final ProvinceCity city) {
        ApiService.getInstance().apiManager.setArea(province.getCode(), city.getCode())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The names are joined with one space; for example, province 广东 and city
                        // 广州 give "广东 广州".
                        String area = province.getName() + " " + city.getName();
                        // The area text goes back to the caller under
                        // EditProfileActivity.RESULT_PARAMS, and the screen closes only after a
                        // successful save.
                        setResult(RESULT_OK, new Intent().putExtra(EditProfileActivity.RESULT_PARAMS, area));
                        finish();
                    }
                }, mActivity, "保存中..."));
    }

    /**
     * 启动页面：有返回值
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SettingProvinceActivity.class), requestCode);
    }
}
