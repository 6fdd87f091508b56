/*
 * Common base for the app's activities. Both setContentView overloads bind views with ButterKnife
 * and tint the status bar, so subclasses can use their bound fields only after calling one of
 * them. The lifecycle hooks run setListener on every start and clear VoiceManager on stop. They
 * also report resume and pause to Umeng analytics and release the loading dialog on destroy. Each
 * of the three navigation helpers restarts MainActivity with one boolean extra set to true.
 */
package juli.me.sys.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.baiiu.tsnackbar.LUtils;
import com.djonce.voice.VoiceManager;
import com.umeng.analytics.MobclickAgent;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.utils.CustomProgressDialog;

/**
 * 功能基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Refers to this activity from onCreate onwards; it is null before that.
     */
    protected AppCompatActivity mActivity;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so each activity holds
     * at most one loading dialog.
     */
    private CustomProgressDialog cpd;
    public static final String EXIT_APP = "exit_app";// 退出应用
    public static final String JUMP_TO_MAIN = "jump_to_main";//跳转至主界面
    public static final String JUMP_TO_LOGIN = "jump_to_login";// 跳转至登陆页面

    /**
     * Called from onStart, so it runs again each time the activity comes back from the stopped
     * state; anything it registers must tolerate being registered repeatedly.
     */
    abstract protected void setListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    // 控件初始化
    protected void initView() {
        // 绑定控件
        ButterKnife.bind(this);

        // 初始化状态栏
        if (LUtils.hasKitKat()) {
            // The status bar color is applied only on KitKat and later.
            LUtils.instance(this).setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(String loadText, boolean cancelable) {
        // The first call creates and shows the dialog. Later calls reuse it, updating the text and
        // cancelable flag before showing it again.
        if (cpd == null) {
            cpd = new CustomProgressDialog(mActivity, loadText, R.drawable.progress_bar_drawable, R.style.Loading);
            cpd.setCancelable(cancelable);
            cpd.show();
        } else {
            cpd.setLoadingTip(loadText);
            cpd.setCancelable(cancelable);
            cpd.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissProgressDialog() {
        // Does nothing if the dialog was never shown. The dialog is only hidden here and is kept
        // for reuse until onDestroy.
        if (cpd != null) {
            cpd.dismiss();
        }
    }

    // activity实例化至前台，等待可交互时触发
    @Override
    protected void onStart() {
        super.onStart();
        setListener();// 事件监听
    }

    @Override
    protected void onStop() {
        // Runs on every stop, before super.onStop.
        VoiceManager.getInstance().clearAndRelease();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LUtils.clear();
        // Dismissed and nulled so the dialog does not outlive the activity's window.
        if (cpd != null) {
            cpd.dismiss();
            cpd = null;
        }
        super.onDestroy();
    }

    /**
     * 退出应用
     */
    protected void exitApp() {
        // MainActivity receives EXIT_APP as true; jumpToMain and jumpToLogin differ only in the
        // key they set.
        Intent exIntent = new Intent(mActivity, MainActivity.class);
        exIntent.putExtra(EXIT_APP, true);
        startActivity(exIntent);
    }

    /**
     * 跳转至主页面
     */
    protected void jumpToMain() {
        Intent exIntent = new Intent(mActivity, MainActivity.class);
        exIntent.putExtra(JUMP_TO_MAIN, true);
        startActivity(exIntent);
    }

    /**
     * 跳转至登陆页面
     */
    protected void jumpToLogin() {
        Intent exIntent = new Intent(mActivity, MainActivity.class);
        exIntent.putExtra(JUMP_TO_LOGIN, true);
        startActivity(exIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics expects onResume and onPause to be paired in each activity to measure
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
