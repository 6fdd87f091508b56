/*
 * Opens one URL in a TopWebView that has a JavaScript bridge named android. A progress bar tracks
 * loading, and the toolbar title comes from the page. The web view's close callback finishes the
 * screen, and back moves through the page history before leaving.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.helper.JsInteraction;
import juli.me.sys.widget.TopWebView;

/**
 * 网页：TopWebView 打开链接，标题栏显示网页标题，网页的 close 链接关闭本页
 */
public class WebActivity extends ToolBarActivity {

    private static final String PARAM_URL = "url";

    @BindView(R.id.pbActivityWeb)
    ProgressBar pbActivityWeb;
    @BindView(R.id.wvActivityWeb)
    TopWebView wvActivityWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The title stays blank until the page reports its own through onReceivedTitle.
        setToolbarTitle("");
        // The bridge is registered before loadUrl, so the first page can already reach it as
        // window.android.
        wvActivityWeb.addJavascriptInterface(new JsInteraction(mActivity), "android");
        wvActivityWeb.setWebClientListener(new TopWebView.WebClientListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar once a page has finished loading.
                pbActivityWeb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setToolbarTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                pbActivityWeb.setProgress(newProgress);
            }
        });
        wvActivityWeb.setCloseCallback(new TopWebView.CloseCallback() {
            @Override
            public void close() {
                finish();
            }
        });
        // A missing url extra passes null to loadUrl.
        wvActivityWeb.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (wvActivityWeb.canGoBack()) {
            wvActivityWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 启动
     */
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(PARAM_URL, url));
    }
}
