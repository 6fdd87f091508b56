/*
 * Shows a swipeable guide built from parallel text and color arrays, with a start button revealed
 * on the last page. Pressing the button records first_open as false in preferences, opens the
 * login screen only when the guide was launched with isFirst set, and closes the guide. The pager
 * adapter builds each page as a plain full-size TextView from the entry at the same index in both
 * arrays.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.utils.SPUtils;

/**
 * 欢迎引导页：首次打开时显示，看完后记下 first_open 为 false 并进入登录页
 */
public class WelcomeGuideActivity extends BaseActivity {

    private static final String IS_FIRST = "is_first";

    private static final String[] GUIDE_TEXTS = {"每天一个话题", "支持还是反对，滑动卡片表明立场", "说出你的观点"};
    /**
     * Page i reads GUIDE_COLORS[i], so this array needs at least as many entries as GUIDE_TEXTS.
     */
    private static final int[] GUIDE_COLORS = {0xFFE94F4F, 0xFF4F8FE9, 0xFF3FA860};

    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vpActivityWelcomeGuide);
        btnStart = (Button) findViewById(R.id.btnActivityWelcomeGuideStart);
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three texts the button shows at position 2 and hides at positions 0 and 1.
            @Override
            public void onPageSelected(int position) {
                // 只在最后一页显示进入按钮
                btnStart.setVisibility(position == GUIDE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the branch, so it is cleared whether or not the login
                // screen follows.
                SPUtils.put("first_open", false);
                // Without the extra the guide just closes and returns to the screen that opened
                // it.
                if (getIntent().getBooleanExtra(IS_FIRST, false)) {
                    LoginActivity.launch(mActivity);
                }
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextSize(24);
            page.setTextColor(0xFFFFFFFF);
            page.setBackgroundColor(GUIDE_COLORS[position]);
            page.setText(GUIDE_TEXTS[position]);
            // The page has to be added to the container here; the pager keeps only the returned
            // object.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because the key is that view.
            container.removeView((View) object);
        }
    }

    /**
     * @param isFirst 首次打开：看完引导后进入登录页
     */
    public static void launch(Activity activity, boolean isFirst) {
        Intent intent = new Intent(activity, WelcomeGuideActivity.class);
        intent.putExtra(IS_FIRST, isFirst);
        activity.startActivity(intent);
    }
}
