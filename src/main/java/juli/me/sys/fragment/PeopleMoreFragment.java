/*
 * Shows a user's profile: id, nickname, age, sex, job and location, each in its own TextView.
 * newInstance puts a UserInfo parcelable and a user id into the arguments. initView reads them
 * back. When a UserInfo was passed, the views are filled at once. Otherwise the user's details are
 * fetched by id and the views are filled on the main thread when the reply arrives.
 */
package juli.me.sys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import juli.me.sys.R;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleMoreFragment extends BaseFragment {

    private static final String PARAMS1 = "params1";
    private static final String PARAMS2 = "params2";
    @BindView(R.id.tvPeopleMore)
    TextView tvPeopleMore;
    @BindView(R.id.tvPeopleNickName)
    TextView tvPeopleNickName;
    @BindView(R.id.tvPeopleYears)
    TextView tvPeopleYears;
    @BindView(R.id.tvPeopleSex)
    TextView tvPeopleSex;
    @BindView(R.id.tvPeopleWork)
    TextView tvPeopleWork;
    @BindView(R.id.tvPeopleCity)
    TextView tvPeopleCity;
    /**
     * Either taken from the arguments or replaced by the fetched user's info. setData requires it
     * to be non-null.
     */
    private UserInfo userInfo;
    private int userId;

    /**
     * userInfo may be null. The fragment then loads the details itself using userId.
     */
    public static PeopleMoreFragment newInstance(int userId, UserInfo userInfo) {
        PeopleMoreFragment peopleMoreFragment = new PeopleMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAMS1, userInfo);
        args.putInt(PARAMS2, userId);
        peopleMoreFragment.setArguments(args);
        return peopleMoreFragment;
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_more, container, false);

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        userInfo = getArguments().getParcelable(PARAMS1);
        userId = getArguments().getInt(PARAMS2);
        // A null UserInfo means nothing was passed, so the data has to be fetched.
        if (userInfo == null) {
            initData();
        } else {
            setData();
        }
    }

    private void setData() {
        // Concatenating with "" turns the int id into a String. Passed as a bare int, setText
        // would treat it as a string resource id.
        tvPeopleMore.setText("" + userInfo.getUserId());
        tvPeopleNickName.setText(userInfo.getUserName());
        // Age in whole years from the birthday, as computed by DateUtil, followed by the 岁 suffix.
        tvPeopleYears.setText(DateUtil.diffDateYears(userInfo.getBirthday()) + "岁");
        // Only a sex value of 1 shows 男. Any other value, including 0 or unknown codes, shows 女.
        if (userInfo.getSex() == 1) {
            tvPeopleSex.setText("男");
        } else {
            tvPeopleSex.setText("女");
        }
        tvPeopleWork.setText(userInfo.getJob());
        // Province and city names joined by one space, such as "A B".
        tvPeopleCity.setText(userInfo.getProvinceName() + " " + userInfo.getCityName());
    }

    /**
     * The request runs on the IO scheduler. The callback on the main thread stores the reply's
     * UserInfo and then fills the views.
     */
    private void initData() {
        ApiService.getInstance().apiManager.getUserDetails(userId)
                .map(new HttpResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        userInfo = userBean.getUserInfo();
                        setData();
                    }
                }, getActivity()));
    }

}
