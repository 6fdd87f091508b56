/*
 * Shows a static explanation of invite codes from its layout. The back view, wired by its binder,
 * just finishes the activity, and setListener has nothing to register.
 */
package juli.me.sys.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;

/**
 * 邀请码是什么
 */
public class WhatIsInviteCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_invite_code);

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.tvActivityWhatIsGoBack)
    void clickBack(View v) {
        finish();
    }
}
