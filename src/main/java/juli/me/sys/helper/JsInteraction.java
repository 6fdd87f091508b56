/*
 * Exposes PlayVedio to JavaScript in a WebView; a call opens VideoActivity for the given url with
 * the flag false.
 */
package juli.me.sys.helper;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import juli.me.sys.activity.VideoActivity;

public class JsInteraction {
    private Activity mActivity;

    public JsInteraction(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void PlayVedio(String url) {
        VideoActivity.launch(mActivity, url, false);
    }
}
