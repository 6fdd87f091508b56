/*
 * Lists users who can be followed, one LevelItemLayout row per user, each with a button that
 * toggles following through the API. getView reuses a recycled row, fills in the name, signature,
 * avatar and follow state from the user, and hides the level. A click calls toFollow, which sends
 * a follow or unfollow request. On success it updates both the row and the user object, so later
 * binds agree with what is shown.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import juli.me.sys.model.excellent.InterestUser;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.LevelItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteAdapter extends BaseAdapter {
    private List<InterestUser> users;
    private Activity mActivity;
    private LayoutInflater inflater;

    public InviteAdapter(List<InterestUser> users, Activity mActivity) {
        this.users = users;
        this.mActivity = mActivity;
        this.inflater = mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public InterestUser getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final InterestUser user = getItem(i);
        final LevelItemLayout layout;
        // The row is its own tag, so a recycled view is cast back to the same LevelItemLayout;
        // rows are built in code here, not inflated from XML.
        if (view == null) {
            layout = new LevelItemLayout(mActivity);
            view = layout;
            view.setTag(layout);
        } else {
            layout = (LevelItemLayout) view.getTag();
        }
        layout.setName(user.getUserName());
        layout.setDesc(user.getSignature());
        layout.setDisLevel(View.GONE);
        layout.setAvatar(user.getUserPhoto());
        // The avatar click is set up from the user id, and the follow text and follow state both
        // come from the same isFollow string, so they start out consistent.
        layout.setAvatarClick(user.getUserId());
        layout.setFollowText(user.getIsFollow());
        layout.setFollow(user.getIsFollow());
        // A new listener is set on each bind, which ties the click to the current user; the layout
        // and the user are captured for toFollow.
        layout.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFollow(layout, user);
            }
        });
        return view;
    }

    /**
     * Follow or unfollow is chosen from the row's current state, not from the user object. The
     * request runs on the io thread and the result is delivered on the main thread, so the layout
     * and the user's follow flag, which a later bind of the row shows, can be updated there.
     */
    private void toFollow(final LevelItemLayout layout, final InterestUser user) {
        // The row and the flag change only inside onNext, so if the request ends without emitting
        // a result they keep their old values.
        if (layout.getFollow()) {
            ApiService.getInstance().apiManager
                    .unFollow(user.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("取消关注成功");
                            layout.setFollow(false);
                            // "0" and "1" are the flag values written back, and the next bind
                            // passes this value to setFollowText and setFollow.
                            user.setIsFollow("0");
                        }
                    }, mActivity, "取消中..."));
        } else {
            ApiService.getInstance().apiManager
                    .follow(user.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("关注成功");
                            layout.setFollow(true);
                            user.setIsFollow("1");
                        }
                    }, mActivity, "关注中..."));
        }
    }
}
