/*
 * Lets the user write feedback text, attach photos picked one at a time from the gallery, and
 * submit both together. Each picked photo is added to the photos list and also shown as a 60dp
 * thumbnail in the photo row. The submit button sends only non-blank text. On success a thank-you
 * toast shows and the screen closes; on failure it stays open with the text and photos kept.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.loader.PicassoImageLoader;
import juli.me.sys.loader.PicassoPauseOnScrollListener;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ScreenUtils;
import juli.me.sys.utils.ToastUtils;

/**
 * 意见反馈：文字加图片
 */
public class FeedbackActivity extends ToolBarActivity {

    private EditText etActivityFeedback;// 反馈内容
    private LinearLayout llActivityFeedbackPhotos;// 已选图片
    /**
     * This list only grows, one entry per picked photo, and is sent unchanged by upData. If
     * nothing was picked, it is sent empty.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setToolbarTitle("意见反馈");
        etActivityFeedback = (EditText) findViewById(R.id.etActivityFeedback);
        llActivityFeedbackPhotos = (LinearLayout) findViewById(R.id.llActivityFeedbackPhotos);
        findViewById(R.id.tvActivityFeedbackAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        setRightBtn("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is
                // refused.
                String content = etActivityFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请填写反馈内容");
                } else {
                    upData(content);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    // 每次选一张，加入图片列表
    private void pickPhoto() {
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.colorPrimary))
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, new PicassoImageLoader(), themeConfig)
                .setPauseOnScrollListener(new PicassoPauseOnScrollListener(false, true))
                .build();
        // GalleryFinal is initialised again on every pick. This makes sure the Picasso loader and
        // the primary-colour title bar are set before openGallerySingle runs.
        GalleryFinal.init(coreConfig);
        // The request code is 0 and the gallery opens in single-selection mode, so each pick
        // usually adds one photo.
        GalleryFinal.openGallerySingle(0, new FunctionConfig.Builder().build(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // A null result adds nothing; otherwise each returned photo gets its own list
                // entry and thumbnail.
                if (resultList != null) {
                    for (PhotoInfo photoInfo : resultList) {
                        photos.add(photoInfo);
                        ImageView imageView = new ImageView(mActivity);
                        // The 60dp size is turned into pixels once and used for both the layout
                        // size and the Picasso resize. The decoded bitmap is cropped to exactly
                        // the view's square.
                        int size = ScreenUtils.dp2px(mActivity, 60);
                        llActivityFeedbackPhotos.addView(imageView, new LinearLayout.LayoutParams(size, size));
                        Picasso.with(mActivity).load("file://" + photoInfo.getPhotoPath()).resize(size, size).centerCrop().into(imageView);
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // The gallery's error text is shown as a toast; no photo is added.
                ToastUtils.show(errorMsg);
            }
        });
    }

    // 提交反馈
    private void upData(String content) {
        // The screen closes only in onNext, so a failed submit leaves the text and photos in place
        // for another try.
        ApiService.getInstance().feedback(photos, content, new JuliSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.show("感谢您的反馈");
                finish();
            }
        }, mActivity, "提交中..."));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
