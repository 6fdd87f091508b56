/*
 * Shows a user's profile page: a header with photo, name, sex, level and counts, an edit or follow
 * button, and two tabs for topics and more info. launch puts the target user id and a collapse
 * flag in the Intent; onCreate reads them, compares the id with the stored signed-in id to decide
 * whether the page is the viewer's own, then runs init, initData and initTabs in that order.
 * initData loads the user details on an IO thread and fills the header on the main thread through
 * setDatas, which also sets the isFollow and isBlack flags that later follow and blacklist
 * requests toggle. The from value chooses which button is hidden, which menu is inflated and what
 * a menu tap does.
 */
package juli.me.sys.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.adapter.DialogAdapter;
import juli.me.sys.fragment.BaseFragment;
import juli.me.sys.fragment.PeopleMoreFragment;
import juli.me.sys.fragment.PeopleTopicFragment;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleCenterActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
	/**
	 * Intent extra key for the target user id; onCreate reads it with a default of -1.
	 */
	private static final String PARAMS2 = "params2";
	public static final String EXPANDED = "expanded";
	/**
	 * FROM_ME and FROM_OTHER are the only values onCreate assigns to from; the value is also
	 * handed to the fans and follow list screens.
	 */
	public static final String FROM_ME = "from_me";
	public static final String FROM_OTHER = "from_other";
	private static final String TAG = "PeopleCenter";
	@BindView(R.id.rlActivityPeople)
	RelativeLayout rlActivityPeople;
	@BindView(R.id.tbActivityPeople)
	Toolbar tbActivityPeople;
	@BindView(R.id.ctoolBarActivityPeople)
	CollapsingToolbarLayout ctoolBarActivityPeople;
	@BindView(R.id.appbarActivityPeople)
	AppBarLayout appbarActivityPeople;

	@BindView(R.id.civActivityPeople)
	CircleImageView civActivityPeople;
	@BindView(R.id.tvActivityPeopleName)
	TextView tvActivityPeopleName;
	@BindView(R.id.ivActivityPeopleSex)
	ImageView ivActivityPeopleSex;
	@BindView(R.id.tvActivityPeopleLevel)
	TextView tvActivityPeopleLevel;
	@BindView(R.id.llActivityPeopleInfo)
	RelativeLayout llActivityPeopleInfo;
	@BindView(R.id.tvActivityPeopleDesc)
	TextView tvActivityPeopleDesc;

	@BindView(R.id.tvActivityPeopleLike)
	TextView tvActivityPeopleLike;
	@BindView(R.id.tvActivityPeopleUsercp)
	TextView tvActivityPeopleUsercp;
	@BindView(R.id.llActivityPeopleLike)
	LinearLayout llActivityPeopleLike;
	@BindView(R.id.tvActivityPeopleFocused)
	TextView tvActivityPeopleFocused;
	@BindView(R.id.tvActivityPeopleFans)
	TextView tvActivityPeopleFans;
	@BindView(R.id.llActivityPeopleFocus)
	LinearLayout llActivityPeopleFocus;
	@BindView(R.id.tvActivityPeopleEdit)
	TextView tvActivityPeopleEdit;
	@BindView(R.id.tvActivityPeopleTitle)
	TextView tvActivityPeopleTitle;
	@BindView(R.id.tvActivityPeopleFollow)
	TextView tvActivityPeopleFollow;
	@BindView(R.id.tabActivityPeople)
	TabLayout tabActivityPeople;
	@BindView(R.id.vpActivityPeople)
	ViewPager vpActivityPeople;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pepple_center);
		setSupportActionBar(tbActivityPeople);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The toolbar's navigation arrow goes straight to onBackPressed.
		tbActivityPeople.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Without the extra the id is -1, which is then compared and requested like any other id.
		targetUserId = getIntent().getIntExtra(PARAMS2, -1);
		boolean isExpanded = getIntent().getBooleanExtra(EXPANDED, false);
		// When the caller passes true, the app bar is collapsed with an animation as the page
		// opens.
		if (isExpanded)
			appbarActivityPeople.setExpanded(false, true);


		// the logged-in user viewing their own page
		if (TextUtils.equals(SPUtils.getUserId(), targetUserId + ""))
			from = FROM_ME;
		else
			from = FROM_OTHER;

		// init and the options menu read from, so it must be set above first; initData starts the
		// request whose result setDatas later writes into the header.
		init();
		initData();
		initTabs();
	}

	/**
	 * Own page hides the follow button, another user's page hides the edit button; a null from
	 * leaves both visible.
	 */
	private void init() {
		if (from != null) {
			if (from.equals(FROM_ME)) {
				tvActivityPeopleFollow.setVisibility(View.GONE);
			} else {
				tvActivityPeopleEdit.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (from == null) {
			return super.onCreateOptionsMenu(menu);
		}
		if (from.equals(FROM_ME)) {
			getMenuInflater().inflate(R.menu.action_setting, menu);
		} else {
			getMenuInflater().inflate(R.menu.action_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (from == null) {
			return super.onOptionsItemSelected(item);
		}
		// On the own page any selected item opens settings; on another user's page any selected
		// item opens the blacklist and report dialog.
		if (from.equals(FROM_ME)) {
			SettingActivity.launch(mActivity);
		} else {
			clickRightItem();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * The response is unwrapped by HttpResultFunc, requested on the IO scheduler and delivered on
	 * the main thread, so setDatas can touch views directly.
	 */
	private void initData() {
		ApiService.getInstance().apiManager.
				getUserDetails(targetUserId)
				.map(new HttpResultFunc<UserBean>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new JuliSubscriber<UserBean>(
						new SubscriberOnNextListener<UserBean>() {
							@Override
							public void onNext(UserBean userBean) {
								userInfo = userBean.getUserInfo();
								setDatas();
							}
						}, mActivity));
	}

	/**
	 * Called only from initData's onNext, so userInfo is set here; isFollow and isBlack only ever
	 * become true in this method, and any value other than 1 leaves them false.
	 */
	private void setDatas() {
		rlActivityPeople.setVisibility(View.VISIBLE);
		if (userInfo.getIsFollow() == 1) {
			isFollow = true;
			tvActivityPeopleFollow.setText("已关注");
			tvActivityPeopleFollow.setBackgroundResource(R.drawable.bg_circle_gray);
		}
		if (userInfo.getIsBlack() == 1) {
			isBlack = true;
		}
		// Only the own page stores its name, photo and sex as the signed-in user's.
		boolean own = FROM_ME.equals(from);
		tvActivityPeopleName.setText(userInfo.getUserName());
		if (own) SPUtils.put("username", userInfo.getUserName());
		tvActivityPeopleDesc.setText(userInfo.getSignature());
		if (!TextUtils.isEmpty(userInfo.getUserPhotoS())) {
			Picasso.with(mActivity).load(userInfo.getUserPhotoS()).into(civActivityPeople);
			if (own) SPUtils.saveUserPhoto(userInfo.getUserPhotoS());
		}
		// Any sex value other than 1 shows the second sign and, on the own page, stores 2.
		if (userInfo.getSex() == 1) {
			ivActivityPeopleSex.setBackgroundResource(R.drawable.sign_man);
			if (own) SPUtils.put("user_sex", 1);
		} else {
			ivActivityPeopleSex.setBackgroundResource(R.drawable.sign_feman);
			if (own) SPUtils.put("user_sex", 2);
		}
		// A grade of 3, for example, is shown as LV3.
		tvActivityPeopleLevel.setText("LV" + userInfo.getGrade());
		tvActivityPeopleUsercp.setText("魅力值 " + userInfo.getLikeCount());
		// The liked count is fansCount plus likeCount: 4 fans and 10 likes show 14, while the
		// charm line above shows 10.
		tvActivityPeopleLike.setText("被赞 " + (userInfo.getFansCount() + userInfo.getLikeCount()));
		tvActivityPeopleFans.setText("粉丝 " + userInfo.getFansCount());
		tvActivityPeopleFocused.setText("关注 " + userInfo.getFollowCount());
	}

	/**
	 * Stays null until the details request delivers its result.
	 */
	private UserInfo userInfo;
	private String from;
	private boolean isFollow;
	private boolean isBlack;
	private int targetUserId;

	/**
	 * Titles and fragments share positions 0 and 1, and the adapter reads both lists by the same
	 * index, so they must keep the same length and order.
	 */
	private void initTabs() {
		List<String> mTitles = new ArrayList<>();
		mTitles.add("参与的话题");
		mTitles.add("更多资料");

		tabActivityPeople.setTabMode(TabLayout.MODE_FIXED);
		tabActivityPeople.addTab(tabActivityPeople.newTab().setText(mTitles.get(0)));
		tabActivityPeople.addTab(tabActivityPeople.newTab().setText(mTitles.get(1)));

		List<BaseFragment> mFragments = new ArrayList<>();
		mFragments.add(PeopleTopicFragment.newInstance(targetUserId));
		mFragments.add(PeopleMoreFragment.newInstance(targetUserId, userInfo));
		TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
		vpActivityPeople.setAdapter(fragmentAdapter);
		tabActivityPeople.setupWithViewPager(vpActivityPeople);
		// After attaching to the pager, the tabs are rebuilt from the adapter's page titles.
		tabActivityPeople.setTabsFromPagerAdapter(fragmentAdapter);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		L.v(uri.toString());
	}

	private void clickRightItem() {
		showReportDialog();
	}

	/**
	 * The first entry's label depends on isBlack; positions 0, 1 and 2 map to the blacklist
	 * toggle, report and cancel, and every choice dismisses the dialog.
	 */
	private void showReportDialog() {
		String text="拉黑";
		if (isBlack) {
			text="取消拉黑";
		}
		DialogAdapter adapter = new DialogAdapter(mActivity, Arrays.asList(text, "举报", "取消"));
		DialogPlus dialog = DialogPlus.newDialog(this)
				.setAdapter(adapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
						switch (position) {
							case 0:
								toBlacklist();
								dialog.dismiss();
								break;
							case 1:
								toReport();
								dialog.dismiss();
								break;
							case 2:
								dialog.dismiss();
								break;
						}
					}
				})
				.setExpanded(false)
				.create();
		dialog.show();
	}
	/**
	 * Chooses add or remove from isBlack at call time; the flag flips only in onNext, so a failed
	 * request leaves the current state unchanged.
	 */
	private void toBlacklist() {
		if (isBlack) {
			ApiService.getInstance().apiManager.
					removeBlackList(targetUserId)
					.map(new HttpResultFunc<>())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new JuliSubscriber(
							new SubscriberOnNextListener() {
								@Override
								public void onNext(Object object) {
									ToastUtils.show("取消拉黑成功");
									isBlack=false;
								}
							}, mActivity, "取消中..."));
		} else {
			ApiService.getInstance().apiManager.
					insertBlackList(targetUserId)
					.map(new HttpResultFunc<>())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new JuliSubscriber(
							new SubscriberOnNextListener() {
								@Override
								public void onNext(Object object) {
									ToastUtils.show("拉黑成功");
									isBlack=true;
								}
							}, mActivity, "拉黑中..."));
		}
	}
	/**
	 * Like toBlacklist, isFollow and the button's text and background change only when the request
	 * succeeds, so the button reflects the last confirmed state.
	 */
	private void toFollow() {
		if (isFollow) {
			ApiService.getInstance().apiManager.
					unFollow(targetUserId)
					.map(new HttpResultFunc<>())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new JuliSubscriber(
							new SubscriberOnNextListener() {
								@Override
								public void onNext(Object object) {
									ToastUtils.show("取消关注成功");
									tvActivityPeopleFollow.setText("+ 关注");
									tvActivityPeopleFollow.setBackgroundResource(R.drawable.selector_radio_red);
									isFollow=false;
								}
							}, mActivity, "取消中..."));
		} else {
			ApiService.getInstance().apiManager.
					follow(targetUserId)
					.map(new HttpResultFunc<>())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new JuliSubscriber(
							new SubscriberOnNextListener() {
								@Override
								public void onNext(Object object) {
									ToastUtils.show("关注成功");
									isFollow=true;
									tvActivityPeopleFollow.setText("已关注");
									tvActivityPeopleFollow.setBackgroundResource(R.drawable.bg_circle_gray);
								}
							}, mActivity, "关注中..."));
		}
	}
	/**
	 * The report URL template stored under report_user, defaulting to an empty string, is combined
	 * with the target id by GlobalUtils.spliceReportUrl and opened in WebActivity.
	 */
	private void toReport() {
		String url = (String) SPUtils.get("report_user", "");
		url = GlobalUtils.spliceReportUrl(url, targetUserId + "");
		WebActivity.launch(mActivity, url);
	}

	/**
	 * Entry point for this screen; targetId goes under PARAMS2 and isExpanded under EXPANDED, both
	 * read back in onCreate.
	 */
	public static void launch(Context activity, int targetId, boolean isExpanded) {
		activity.startActivity(
				new Intent(activity, PeopleCenterActivity.class).
						putExtra(PARAMS2, targetId)
						.putExtra(EXPANDED, isExpanded));
	}

	@OnClick(R.id.tvActivityPeopleEdit)
	void clickEdit(View v) {
		EditProfileActivity.launch(mActivity);
	}

	@OnClick(R.id.tvActivityPeopleFollow)
	void clickFollow(View v) {
		toFollow();
	}

	@OnClick(R.id.tvActivityPeopleFans)
	void clickFans(View v) {
		// from is passed on together with the id, so the list screen knows whether the page being
		// viewed is the user's own.
		MyFansActivity.launch(mActivity, targetUserId, from);
	}

	@OnClick(R.id.tvActivityPeopleFocused)
	void clickFocused(View v) {
		FollowPeopleActivity.launch(mActivity, targetUserId, from);
	}

	/**
	 * Serves the fragments built in initTabs; getCount is the fragment list's size and
	 * getPageTitle indexes mTitles by the same position.
	 */
	public class TabFragmentAdapter extends FragmentStatePagerAdapter {
		private List<BaseFragment> mFragments;
		private List<String> mTitles;

		public TabFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> mTitles) {
			super(fm);
			this.mFragments = fragments;
			this.mTitles = mTitles;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored instead of being passed on to the superclass.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles.get(position);
		}
	}
}
