/*
 * Loads four notification switches from the server, shows them, and only then attaches change
 * listeners. Each change writes 1 or 0 into the matching int field and sends all four fields to
 * configure. The fields always hold the complete current setting, so every save sends the full
 * configuration and not just the switch that changed.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.model.config.MsgConfig;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.widget.MessageItemLayout;
import juli.me.sys.widget.MySwitch;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息设置：每个开关改变后立即保存到服务器
 */
public class MsgNotifyActivity extends ToolBarActivity {

    private MessageItemLayout milActivityMsgNotifyIntro;// 显示身份介绍
    private MessageItemLayout milActivityMsgNotifyNews;// 通知
    private MessageItemLayout milActivityMsgNotifyReview;// 回复
    private MessageItemLayout milActivityMsgNotifyLike;// 点赞

    /**
     * 当前设置，1为开启，0为关闭，顺序与Notice/Configure的参数一致
     */
    private int isShowIntro, isNews, isReview, isLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notify);
        setToolbarTitle("消息设置");
        milActivityMsgNotifyIntro = (MessageItemLayout) findViewById(R.id.milActivityMsgNotifyIntro);
        milActivityMsgNotifyNews = (MessageItemLayout) findViewById(R.id.milActivityMsgNotifyNews);
        milActivityMsgNotifyReview = (MessageItemLayout) findViewById(R.id.milActivityMsgNotifyReview);
        milActivityMsgNotifyLike = (MessageItemLayout) findViewById(R.id.milActivityMsgNotifyLike);
        initData();
    }

    @Override
    protected void setListener() {

    }

    private void initData() {
        ApiService.getInstance().apiManager.configureDetails("invalid")
                .map(new HttpResultFunc<MsgConfig>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<MsgConfig>() {
                    @Override
                    public void onNext(MsgConfig msgConfig) {
                        // The fields are filled from the server before any listener exists, so the
                        // first save sends the loaded values for the untouched switches.
                        isShowIntro = msgConfig.getIsShowIntro();
                        isNews = msgConfig.getIsNews();
                        isReview = msgConfig.getIsReview();
                        isLike = msgConfig.getIsLike();
                        // 先显示服务器的状态，再挂上监听，避免回显时触发保存
                        milActivityMsgNotifyIntro.setsSwitchOn(isShowIntro == 1);
                        milActivityMsgNotifyNews.setsSwitchOn(isNews == 1);
                        milActivityMsgNotifyReview.setsSwitchOn(isReview == 1);
                        milActivityMsgNotifyLike.setsSwitchOn(isLike == 1);
                        // Listeners are attached only inside onNext. If loading fails, the
                        // switches can still be toggled but nothing is saved.
                        initListener();
                    }
                }, mActivity));
    }

    private void initListener() {
        milActivityMsgNotifyIntro.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                // On maps to 1 and off to 0. The same rule applies to each of the four listeners.
                isShowIntro = status ? 1 : 0;
                upData();
            }
        });
        milActivityMsgNotifyNews.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                isNews = status ? 1 : 0;
                upData();
            }
        });
        milActivityMsgNotifyReview.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                isReview = status ? 1 : 0;
                upData();
            }
        });
        milActivityMsgNotifyLike.setsSwitchListener(new MySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                isLike = status ? 1 : 0;
                upData();
            }
        });
    }

    // 保存设置
    private void upData() {
        // All four values are sent in parameter order. For example, switching likes off while the
        // others are on sends 1, 1, 1, 0.
        ApiService.getInstance().apiManager.configure(isShowIntro, isNews, isReview, isLike)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    // Nothing is done on success, because the switch already shows its new state.
                    @Override
                    public void onNext(Object o) {
                    }
                }, mActivity));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MsgNotifyActivity.class));
    }
}
