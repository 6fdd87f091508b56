/*
 * Base activity that makes the toolbar from the layout the action bar, shows the up arrow, and
 * closes the screen when that arrow is tapped. Subclasses set the title and an optional right-hand
 * text button through helpers, after setContentView has run initView.
 */
package juli.me.sys.activity.base;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import juli.me.sys.R;

/**
 * 带标题栏的基类：布局里 include 的 include_toolbar (R.id.toolbar) 作为 ActionBar，
 * 左上角返回箭头关闭当前页面，右侧可放一个文字按钮 (setRightBtn)。
 */
public abstract class ToolBarActivity extends BaseShareActivity {

    protected Toolbar mToolbar;
    private TextView tvToolbarRight;

    /**
     * Runs from setContentView, after BaseActivity has bound the views.
     */
    @Override
    protected void initView() {
        super.initView();
        // A layout without a toolbar leaves mToolbar null and skips the action bar setup.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarRight = (TextView) findViewById(R.id.tvToolbarRight);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * 设置标题
     */
    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * 标题栏右侧的文字按钮
     */
    protected void setRightBtn(String title, View.OnClickListener listener) {
        // Needs a layout containing tvToolbarRight, which initView looks up, so call this after
        // setContentView.
        tvToolbarRight.setText(title);
        tvToolbarRight.setOnClickListener(listener);
        tvToolbarRight.setVisibility(View.VISIBLE);
    }

    /**
     * 修改右侧按钮的文字
     */
    protected void setRightBtnTitle(String title) {
        tvToolbarRight.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 返回箭头
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen rather than navigating to a parent, so it acts like
            // closing this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Screens that share override this to hand the result on to the share SDK.
     */
    @Override
    public void shareInit(int requestCode, int resultCode, Intent data) {
    }
}
