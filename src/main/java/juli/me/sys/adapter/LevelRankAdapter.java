/*
 * Shows the level ranking list: position 0 is a separate entry with its own title and no follow
 * button, and every later row is a ranked user with level, experience and a follow button. All
 * rows are LevelItemLayout views reused through their tag. getView first resets the parts that
 * differ between rows, then applies either the row 0 setup or the ranked row setup. A follow click
 * goes through toFollow, which changes the row and the data item only after a successful response.
 */
package juli.me.sys.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import juli.me.sys.model.level.UserLevel;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.LevelItemLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description:等级排名adapter
 */
public class LevelRankAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<UserLevel> mDatas;
    private LayoutInflater inflater;

    public LevelRankAdapter(Activity mActivity, List<UserLevel> mDatas) {
        this.mActivity = mActivity;
        this.mDatas = mDatas;
        inflater = mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public UserLevel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserLevel userLevel = getItem(position);
        final LevelItemLayout itemLayout;

        if (convertView == null) {
            itemLayout = new LevelItemLayout(mActivity);
            convertView = itemLayout;
            convertView.setTag(itemLayout);
        } else {
            itemLayout = (LevelItemLayout) convertView.getTag();
        }
        // These four calls undo whatever a recycled row was last set to. Without them, a view
        // reused from row 0 would keep its level invisible and its follow button gone.
        itemLayout.setDisTitle(View.GONE);
        itemLayout.setDisLevelInfo(View.GONE);
        itemLayout.setDisLevel(View.VISIBLE);
        itemLayout.setDisFollow(View.VISIBLE);
        // Row 0 hides the level but keeps its space (INVISIBLE rather than GONE) and removes the
        // follow button entirely; no click listener is set for this row.
        if (position == 0) {
            itemLayout.setTitle("我的排名");
            itemLayout.setDisLevel(View.INVISIBLE);
            itemLayout.setDisFollow(View.GONE);
            itemLayout.setAvatar(userLevel.getUserPhoto(), userLevel.getSex());
            itemLayout.setDesc(userLevel.getGrade());
            itemLayout.setName(userLevel.getUserName());
            itemLayout.setSex(userLevel.getSex());
        } else {
            // Only row 1 sets the second section title, so rows from 2 onward sit under it with no
            // title of their own.
            if (position == 1) {
                itemLayout.setTitle("全站排名");
            }
            itemLayout.setLevel(userLevel.getTopN());
            itemLayout.setSex(userLevel.getSex());
            itemLayout.setName(userLevel.getUserName());
            itemLayout.setAvatar(userLevel.getUserPhoto(), userLevel.getSex());
            itemLayout.setFollowText(userLevel.getIsFollow());
            itemLayout.setFollow(userLevel.getIsFollow());
            itemLayout.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFollow(itemLayout, userLevel);
                }
            });
            // For example, grade 3 with experience 120 gives the description 等级3 经验值120.
            itemLayout.setDesc("等级" + userLevel.getGrade() + " " +
                    "经验值" + userLevel.getExperience());
        }

        return convertView;
    }

    /**
     * Follow or unfollow is chosen from the row's current state. The response arrives on the main
     * thread, and only then are the row's state and the user's follow flag, which a later bind of
     * the row shows, flipped.
     */
    private void toFollow(final LevelItemLayout layout, final UserLevel userLevel) {
        if (layout.getFollow()) {
            ApiService.getInstance().apiManager
                    .unFollow(userLevel.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("取消关注成功");
                            layout.setFollow(false);
                            // Writing the flag back into the data item keeps the next getView for
                            // this position in step with the row, because getView reads isFollow
                            // again on each bind.
                            userLevel.setIsFollow("0");
                        }
                    }, mActivity, "取消中..."));
        } else {
            // The request uses the user id of the captured UserLevel, not the row's position.
            ApiService.getInstance().apiManager
                    .follow(userLevel.getUserId())
                    .map(new HttpResultFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            ToastUtils.show("关注成功");
                            layout.setFollow(true);
                            userLevel.setIsFollow("1");
                        }
                    }, mActivity, "关注中..."));
        }
    }
}
