/*
 * WebView that treats link navigations as in-app commands: a URL's host picks an activity to
 * launch or a close request for the owner, and any other host gets a normal load in this same
 * view. Page-finished, title and progress events are relayed to an optional WebClientListener, and
 * the close command goes to an optional CloseCallback. Both are read when each event fires, so
 * they can be set or replaced after construction. Setup happens in initView, which every
 * constructor runs but which does nothing in a layout-editor preview.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.MyLevelActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.activity.VideoActivity;
import juli.me.sys.activity.WebActivity;
import juli.me.sys.utils.SPUtils;

public class TopWebView extends WebView {

    /**
     * May stay null; every relay checks it before calling.
     */
    private WebClientListener mListener;

    public void setWebClientListener(WebClientListener listener) {
        this.mListener = listener;
    }

    private Context context;

    public TopWebView(Context context) {
        super(context);
        initView(context);

    }

    private CloseCallback mCloseCallback;

    public CloseCallback getCloseCallback() {
        return mCloseCallback;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        mCloseCallback = closeCallback;
    }

    public TopWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopWebView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // In edit mode the clients and the JavaScript setting are skipped, so a preview behaves as
        // a plain WebView and context stays null.
        if (!isInEditMode()) {
            this.context = context;
            setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // URLs without a host fall through to the default branch
                    switch (host == null ? "" : host) {
                        case "user":
                            try {
                                // A missing id yields null, and Integer.parseInt(null) also throws
                                // NumberFormatException, so it is caught the same way as id=abc.
                                PeopleCenterActivity.launch(context, Integer.parseInt(
                                        uri.getQueryParameter("id")), false);
                            } catch (NumberFormatException e) {
                                // A link without a numeric id opens nothing.
                            }
                            break;
                        case "self":
                            // This parse has no catch, so the stored user id must be a decimal
                            // integer string for the callback to return normally.
                            PeopleCenterActivity.launch(context, Integer.parseInt(
                                    SPUtils.getUserId()), false);
                            break;
                        case "topic":
                            try {
                                ContentActivity.launch(context, Integer.parseInt(
                                        uri.getQueryParameter("id")), "past");
                            } catch (NumberFormatException e) {
                                // A link without a numeric id opens nothing.
                            }
                            break;
                        case "sign":
                            MyLevelActivity.launch(context);
                            break;
                        case "close":
                            if (mCloseCallback != null) {
                                mCloseCallback.close();
                            }
                            break;
                        case "redirect":
                            // The url parameter is passed on as given, and it is null when absent.
                            WebActivity.launch(context, uri.getQueryParameter("url"));
                            break;
                        case "video":
                            VideoActivity.launch(context, uri.getQueryParameter("url"), false);
                            break;
                        default:
                            view.loadUrl(url);
                            break;
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mListener != null) {
                        mListener.onPageFinished(view, url);
                    }
                }
            });
            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (mListener != null) {
                        mListener.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (mListener != null) {
                        mListener.onProgressChanged(view, newProgress);
                    }
                }
            });
            // JavaScript is enabled only on the non-edit path, after both clients are attached.
            getSettings().setJavaScriptEnabled(true);
        }

    }

    public interface CloseCallback {
        public void close();
    }

    public interface WebClientListener {
        public void onPageFinished(WebView view, String url);

        public void onReceivedTitle(WebView view, String title);

        public void onProgressChanged(WebView view, int newProgress);
    }
}
