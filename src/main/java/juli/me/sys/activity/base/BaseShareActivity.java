/*
 * Base for screens that share content through the Umeng social SDK. shareTo remembers the topic id
 * and shares text, a link, a title and an image loaded from a URL, using umShareListener. That
 * listener's success callback reports the share to the server to raise the topic's share count.
 * inviteTo shares the bundled logo with a listener supplied by the caller and makes no server
 * report. onActivityResult passes only RESULT_OK results on to the subclass's shareInit.
 */
package juli.me.sys.activity.base;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import juli.me.sys.R;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.L;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 有分享功能使用此基类
 */
public abstract class BaseShareActivity extends BaseActivity {
    /**
     * Written by shareTo and read when the share callback fires. A second shareTo before the first
     * callback overwrites it, so the earlier share would be reported under the later id.
     */
    private int topicId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results never reach shareInit.
        if (resultCode == RESULT_OK) {
            shareInit(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the same arguments as onActivityResult; resultCode is always RESULT_OK when it is
     * called.
     */
    public abstract void shareInit(int requestCode, int resultCode, Intent data);

    /**
     * 分享到目标平台
     *
     * @param shareUrl   分享链接
     * @param id         话题ID，用来增加分享数
     * @param title      标题
     * @param content    分享内容
     * @param contentUrl 图片链接
     * @param type       目标平台
     */
    protected void shareTo(String shareUrl, int id, String title, String content, String contentUrl, SHARE_MEDIA type) {
        topicId = id;
        // contentUrl is the address of the image to share, not the link; the link is shareUrl.
        UMImage image = new UMImage(mActivity, contentUrl);
        new ShareAction(mActivity)
                .setPlatform(type)
                .setCallback(umShareListener)
                .withText(content)
                .withTargetUrl(shareUrl)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

    /**
     * 邀请好友
     *
     * @param shareUrl         分享链接
     * @param title            标题
     * @param content          分享内容
     * @param type             目标平台
     * @param umInviteListener 分享回调
     */
    protected void inviteTo(String shareUrl, String title, String content, SHARE_MEDIA type, UMShareListener umInviteListener) {
        // Decodes the bundled logo into a new bitmap on every call.
        UMImage image = new UMImage(mActivity, BitmapFactory.decodeResource(getResources(), R.drawable.sign_share_logo));
        new ShareAction(mActivity)
                .setPlatform(type)
                .setCallback(umInviteListener)
                .withText(content)
                .withTargetUrl(shareUrl)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

    // 分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.v(platform.name() + " onResult");

            // Reports the share to the server using the topicId stored by the latest shareTo. The
            // call runs on io with results on the main thread; success only logs, and errors are
            // left to JuliSubscriber.
            ApiService.getInstance().apiManager.doShare(topicId)
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object details) {
                            L.v("doShare success");
                        }
                    }, mActivity));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel only log, so the share count is not changed.
            L.v(platform.name() + " onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            L.v(platform.name() + " onCancel");
        }
    };
}
