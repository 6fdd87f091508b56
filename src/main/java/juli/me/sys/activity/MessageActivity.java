/*
 * Shows the three message categories (notifications, replies and likes) with their unread state
 * from the server, plus a mark-all-read button. Each entry opens its own list for a result, and
 * any RESULT_OK return queries the state again. The combined unread flag is also saved with
 * SPUtils.saveUnReadMsg. It is set true when any category is unread and false after everything is
 * marked read.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.model.notice.Inquire;
import juli.me.sys.model.notice.InquireBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.NotifyItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息：通知、回复、点赞三类消息的入口，带未读提示和全部已读
 */
public class MessageActivity extends ToolBarActivity {
    /**
     * The three request codes are distinct, but onActivityResult does not check them; any OK
     * result from any list triggers a refresh.
     */
    private static final int REQUEST_NOTIFY = 0x21;
    private static final int REQUEST_REPLY = 0x22;
    private static final int REQUEST_LIKE = 0x23;

    private NotifyItemLayout nilActivityMessageNotify;// 通知
    private NotifyItemLayout nilActivityMessageReply;// 回复
    private NotifyItemLayout nilActivityMessageLike;// 点赞

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setToolbarTitle("消息");
        setRightBtn("全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIgnore();
            }
        });

        nilActivityMessageNotify = (NotifyItemLayout) findViewById(R.id.nilActivityMessageNotify);
        nilActivityMessageReply = (NotifyItemLayout) findViewById(R.id.nilActivityMessageReply);
        nilActivityMessageLike = (NotifyItemLayout) findViewById(R.id.nilActivityMessageLike);
        nilActivityMessageNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.launchForResult(mActivity, REQUEST_NOTIFY);
            }
        });
        nilActivityMessageReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyActivity.launchForResult(mActivity, REQUEST_REPLY);
            }
        });
        nilActivityMessageLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeActivity.launchForResult(mActivity, REQUEST_LIKE);
            }
        });

        initData();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 查询三类消息，并把是否有未读存入偏好，供个人中心的红点读取
     */
    private void initData() {
        ApiService.getInstance().apiManager.inquire("invalid")
                .map(new HttpResultFunc<InquireBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<InquireBean>() {
                    @Override
                    public void onNext(InquireBean inquireBean) {
                        Inquire inquire = inquireBean.getInquire();
                        // Each item gets its category's unread flag, time and intro in that order;
                        // replies use the review fields.
                        showItem(nilActivityMessageNotify, inquire.getIsNews(), inquire.getNewsTime(), inquire.getNewsIntro());
                        showItem(nilActivityMessageReply, inquire.getIsReview(), inquire.getReviewTime(), inquire.getReviewIntro());
                        showItem(nilActivityMessageLike, inquire.getIsLike(), inquire.getLikeTime(), inquire.getLikeIntro());
                        // The flag is true if at least one category equals 1. For example, news 0,
                        // review 1 and like 0 give true.
                        SPUtils.saveUnReadMsg(inquire.getIsNews() == 1 || inquire.getIsReview() == 1 || inquire.getIsLike() == 1);
                    }
                }, mActivity));
    }

    /**
     * isNew为1时显示时间和未读红点，否则只显示简介
     */
    private void showItem(NotifyItemLayout item, int isNew, String time, String intro) {
        // Only exactly 1 counts as unread; 0 or any other value is shown as read.
        if (isNew == 1) {
            item.hasNewMsg(time, intro);
        } else {
            // The item is cleared first, so an earlier unread state is removed before the intro is
            // shown.
            item.clear();
            item.showMsg(intro);
        }
    }

    /**
     * 全部已读
     */
    private void doIgnore() {
        ApiService.getInstance().apiManager.doIgnore("invalid")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // After a successful call all three items are cleared locally and the
                        // saved flag is reset, without querying the server again.
                        nilActivityMessageNotify.clear();
                        nilActivityMessageReply.clear();
                        nilActivityMessageLike.clear();
                        SPUtils.saveUnReadMsg(false);
                        ToastUtils.show("已全部标为已读");
                    }
                }, mActivity, "处理中..."));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从列表返回后重新查询未读状态
        if (resultCode == RESULT_OK) {
            // Re-queries so the items and the saved unread flag reflect what was read in the list.
            initData();
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }
}
