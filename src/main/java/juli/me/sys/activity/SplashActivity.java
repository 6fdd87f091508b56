/*
 * Routes the user on launch. A logged-in user goes to the main screen, a first open without login
 * goes to the welcome guide, and any other case goes to login. The splash then finishes itself, so
 * pressing back never returns to it.
 */
package juli.me.sys.activity;

import android.os.Bundle;

import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.utils.SPUtils;

/**
 * 凉开水启动页
 * 功能：根据是否登陆，跳转不同的页面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SPUtils.hasLogin()) {// 已经登陆
            MainActivity.launch(this);
        } else if ((boolean) SPUtils.get("first_open", true)) {// 没有登陆，首次打开
            // "first_open" defaults to true when it has never been stored, so a fresh install
            // lands here.
            WelcomeGuideActivity.launch(mActivity, true);
        } else {// 未登陆，不是首次打开
            LoginActivity.launch(this);
        }
        finish();
    }

    @Override
    protected void setListener() {

    }
}
