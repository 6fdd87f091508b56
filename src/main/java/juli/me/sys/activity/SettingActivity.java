/*
 * Settings screen: most rows open another screen, the clean row deletes the cache and shows its
 * new size, the score row opens the store listing, and the logout button ends the session.
 * onCreate binds the layout and fills in the cache size. onStart requests the third-party binding
 * details each time the screen becomes visible and hands them to the bind row. Clicks reach the
 * @OnClick methods through the activity's view binder.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.model.third.ThirdUserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.FileUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.SettingItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends ToolBarActivity {

    @BindView(R.id.silActivitySettingBind)
    SettingItemLayout silActivitySettingBind;
    @BindView(R.id.silActivitySettingClean)
    SettingItemLayout silActivitySettingClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, since the views are looked up in that layout.
        ButterKnife.bind(this);
        setToolbarTitle("设置");
        initViews();
    }

    /**
     * Shows the cache size in the clean row. A failure is printed, and the screen still opens.
     */
    private void initViews() {
        try {
            String fileTotalSize = FileUtils.getCacheSize(mActivity);
            L.e(fileTotalSize);
            silActivitySettingClean.setTvWidgetSettingTitle("清除缓存 (" + fileTotalSize + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only on creation, so the bind row refreshes after returning
        // from the binding screen.
        initData();
        super.onStart();
    }

    private void initData() {
        ApiService.getInstance().apiManager.thirdBindDetails("invalid")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener<ThirdUserInfo>() {
                    @Override
                    public void onNext(ThirdUserInfo userInfo) {
                        silActivitySettingBind.setBindShow(userInfo);
                    }
                }, mActivity));
    }

    @OnClick(R.id.silActivitySettingEditProfile)
    void clickEditProfile(View view) {
        EditProfileActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingBind)
    void clickBind(View view) {
        BindingActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingInvite)
    void clickInvite(View view) {
        InviteActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingMsg)
    void clickMsg(View view) {
        MsgNotifyActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingVideo)
    void clickEditVideo(View view) {
        VideoSettingActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingBlack)
    void clickEditBlack(View view) {
        BlacklistActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingFeedback)
    void clickFeedback(View view) {
        FeedbackActivity.launch(mActivity);
    }

    @OnClick(R.id.silActivitySettingScore)
    void clickScore(View view) {
        // The market scheme with this app's package name points at its store listing.
        Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without an app store has nothing to open the link with.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }

    @OnClick(R.id.silActivitySettingClean)
    void clickClean(View view) {
        // initViews runs after deletion so the row title shows the recomputed size.
        FileUtils.deleteCache(mActivity);
        initViews();
        ToastUtils.show("清除成功");
    }

    @OnClick(R.id.silActivitySettingAbout)
    void clickAbout(View view) {
        AboutActivity.launch(mActivity);
    }

    @OnClick(R.id.btnActivitySettingLogout)
    void clickLogout(View view) {
        // Logout order: push alias and tags are reset, stored login data is cleared, the API
        // client is cleaned, then the login screen opens.
        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
        SPUtils.logOut();
        ApiService.getInstance().clean();
        jumpToLogin();
    }

    @Override
    protected void setListener() {

    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
