/*
 * Shows the invite-friends screen: a list of recommended users under a header that holds a
 * tappable promo text and four share rows. initViews must run after setContentView has put the
 * layout in place. It must also run before initShareData, because the share callback writes to
 * topViewHolder, which initViews creates. Two independent requests run on the IO scheduler and
 * deliver on the main thread: one sets each share row's state, and the other fills the list and
 * switches the loading, empty and fail views. A finished share marks its row and reports a numeric
 * share type to the server.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.regex.Pattern;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.InviteAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.excellent.InterestUser;
import juli.me.sys.model.share.Share;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.widget.MessageItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @detials 好友邀请界面
 */
public class InviteActivity extends ToolBarLoadingActivity {
    /**
     * Bound by InviteActivity$$ViewBinder; the header view and the recommended-user adapter are
     * both attached to it.
     */
    @BindView(R.id.lvActivityInvite)
    ListView lvActivityInvite;

    /**
     * Null until initViews runs; read by the share-state callback, the link setup and
     * umInviteListener.
     */
    private TopView topViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setToolbarTitle("邀请好友");
        initViews();
        initShareData();
        initData();

    }

    @Override
    protected void setListener() {

    }

    /**
     * Fetches which share channels are already marked and pushes each flag to its row; only a next
     * listener is passed, not an error listener.
     */
    private void initShareData() {
        ApiService.getInstance().apiManager.shareDetails("invalid").map(new HttpResultFunc<Share>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Share>() {
                    @Override
                    public void onNext(Share share) {
                        // Each getter feeds setShare on the matching row, and the Pengyou flag
                        // goes to the WeiCicle row.
                        Share.ShareBean shareBean = share.getShare();
                        topViewHolder.milActivityInviteQQ.setShare(shareBean.getIsQq());
                        topViewHolder.milActivityInviteWeibo.setShare(shareBean.getIsWeibo());
                        topViewHolder.milActivityInviteWeiXin.setShare(shareBean.getIsWeixin());
                        topViewHolder.milActivityInviteWeiCicle.setShare(shareBean.getIsPengyou());
                    }
                }, mActivity));
    }

    /**
     * Creates a new adapter from the fetched list on every call; success and failure each switch
     * the shared loading, empty and fail views, passing null as the first view argument.
     */
    private void initData() {
        ApiService.getInstance().apiManager.excellentList("invalid").map(new HttpResultFunc<Details<InterestUser>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<InterestUser>>() {
                    @Override
                    public void onNext(Details<InterestUser> details) {
                        List<InterestUser> list = details.getList();
                        InviteAdapter adapter = new InviteAdapter(list, mActivity);
                        lvActivityInvite.setAdapter(adapter);
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors reaching this listener end in the fail state, so the loading view
                        // is not left showing.
                        ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_FAIL);
                    }
                }, mActivity));
    }

    private void initViews() {
        // Inflated with no parent and then added as a ListView header, so it scrolls with the
        // rows; the holder binds its fields from this view.
        View topView = getLayoutInflater().inflate(R.layout.activity_invite_top, null);
        topViewHolder = new TopView(topView);
        lvActivityInvite.addHeaderView(topView);
        // Every match of this literal pattern in the header text becomes a colored, clickable
        // link.
        Pattern p = Pattern.compile("特权");
        Link link = new Link(p);
        link.setTextColor(mActivity.getResources().getColor(R.color.colorUserName));
        link.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                // The stored URL is read with an empty-string default and passed through
                // GlobalUtils.spliceFeaturetUrl before the web screen opens.
                String url = (String) SPUtils.get("featureUrl", "");
                url = GlobalUtils.spliceFeaturetUrl(url);
                WebActivity.launch(mActivity, url);
            }
        });
        // Needs topViewHolder to be set above, so this line must stay after the holder is created.
        LinkBuilder.on(topViewHolder.tvActivityInviteTop).addLink(link).build();
    }

    /**
     * Inner rather than static, so its click handler can call the activity's inviteTo and reach
     * umInviteListener.
     */
    class TopView implements View.OnClickListener {
        @BindView(R.id.tvActivityInviteTop)
        TextView tvActivityInviteTop;
        @BindView(R.id.milActivityInviteWeibo)
        MessageItemLayout milActivityInviteWeibo;
        @BindView(R.id.milActivityInviteWeiXin)
        MessageItemLayout milActivityInviteWeiXin;
        @BindView(R.id.milActivityInviteWeiCicle)
        MessageItemLayout milActivityInviteWeiCicle;
        @BindView(R.id.milActivityInviteQQ)
        MessageItemLayout milActivityInviteQQ;

        TopView(View view) {
            // Binding must come before the listener calls, because the row fields are null until
            // then.
            ButterKnife.bind(this, view);
            milActivityInviteWeibo.setOnClickListener(this);
            milActivityInviteWeiXin.setOnClickListener(this);
            milActivityInviteWeiCicle.setOnClickListener(this);
            milActivityInviteQQ.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every row shares the same stored app share URL, title and text; only the SHARE_MEDIA
            // target differs, and every result goes to umInviteListener.
            switch (v.getId()) {
                case R.id.milActivityInviteWeibo:
                    inviteTo((String) SPUtils.get("appShareUrl", ""), "加入所以说，和好友一起改变世界", "“所以说”，一款跨时代的撕逼聊天社交软件，我在这里，等你来战。", SHARE_MEDIA.SINA, umInviteListener);
                    break;
                case R.id.milActivityInviteWeiXin:
                    inviteTo((String) SPUtils.get("appShareUrl", ""), "加入所以说，和好友一起改变世界", "“所以说”，一款跨时代的撕逼聊天社交软件，我在这里，等你来战。", SHARE_MEDIA.WEIXIN, umInviteListener);
                    break;
                case R.id.milActivityInviteWeiCicle:
                    inviteTo((String) SPUtils.get("appShareUrl", ""), "加入所以说，和好友一起改变世界", "“所以说”，一款跨时代的撕逼聊天社交软件，我在这里，等你来战。", SHARE_MEDIA.WEIXIN_CIRCLE, umInviteListener);
                    break;
                case R.id.milActivityInviteQQ:
                    inviteTo((String) SPUtils.get("appShareUrl", ""), "加入所以说，和好友一起改变世界", "“所以说”，一款跨时代的撕逼聊天社交软件，我在这里，等你来战。", SHARE_MEDIA.QQ, umInviteListener);
                    break;
            }
        }
    }

    /**
     * Starts the screen with no extras, and onCreate loads the content fresh.
     */
    public static void launch(Activity ac) {
        ac.startActivity(new Intent(ac, InviteActivity.class));
    }

    /**
     * Receives each share's outcome; only onResult updates rows and reports to the server, while
     * errors and cancels are only logged.
     */
    private UMShareListener umInviteListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Maps the channel to the server's share code: SINA gives 1, WEIXIN 2, WEIXIN_CIRCLE 3
            // and QQ 5. Any other channel keeps 0 and changes no row, but the report is still
            // sent.
            int shareType = 0;
            if (share_media == SHARE_MEDIA.SINA) {
                shareType = 1;
                topViewHolder.milActivityInviteWeibo.setShare(1);
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                shareType = 2;
                topViewHolder.milActivityInviteWeiXin.setShare(1);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = 3;
                topViewHolder.milActivityInviteWeiCicle.setShare(1);
            } else if (share_media == SHARE_MEDIA.QQ) {
                shareType = 5;
                topViewHolder.milActivityInviteQQ.setShare(1);
            }
            // The response is ignored, and the row was marked before this request, so nothing here
            // unmarks it if reporting fails.
            ApiService.getInstance().apiManager.doShareCode(shareType).map(new HttpResultFunc<Object>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object details) {

                        }
                    }, mActivity));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            L.v(share_media.name() + " onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            L.v(share_media.name() + " onCancel");
        }
    };
}
