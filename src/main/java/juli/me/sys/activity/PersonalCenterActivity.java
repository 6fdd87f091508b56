/*
 * Shows a personal-center screen whose whole content slides down from the top on opening and
 * slides back up before the activity finishes. onCreate makes the status bar transparent, binds
 * the views, wires every button to onClick and builds a gesture detector, then starts the enter
 * animation and shows or hides the unread marker from SPUtils. An upward fling, the back key and
 * the back button all lead to the same exit animation. The isExit flag keeps a second trigger from
 * restarting that animation, and finish runs only when it ends.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import juli.me.sys.R;
import juli.me.sys.utils.SPUtils;

public class PersonalCenterActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.btnActivityPersonalSign)
    ImageButton btnActivityPersonalSign;
    @BindView(R.id.btnActivityPersonalSetting)
    ImageButton btnActivityPersonalSetting;
    @BindView(R.id.btnActivityPersonalCollect)
    ImageButton btnActivityPersonalCollect;
    @BindView(R.id.btnActivityPersonalPersonal)
    ImageButton btnActivityPersonalPersonal;
    @BindView(R.id.btnActivityPersonalTopic)
    ImageButton btnActivityPersonalTopic;
    @BindView(R.id.btnActivityPersonalMsg)
    ImageButton btnActivityPersonalMsg;
    @BindView(R.id.btnActivityPersonalBack)
    ImageButton btnActivityPersonalBack;
    @BindView(R.id.ivActivityPersonalUnRead)
    ImageView ivActivityPersonalUnRead;

    /**
     * Same object as this; the anonymous listeners use it for getRootView and finish.
     */
    private Activity mActivity;
    /**
     * True from the start of an exit animation; cleared just before finish.
     */
    private boolean isExit;
    /**
     * Built in initAnimation; onTouchEvent assumes it is not null, so initAnimation must run in
     * onCreate before touches arrive.
     */
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, since Android rejects feature
        // requests once content is added; the system-bar flags are likewise set before the layout
        // is inflated.
        super.onCreate(savedInstanceState);
        setSystemBarTransparent();
        setContentView(R.layout.activity_personal_center);
        // Bind only after setContentView so the required views exist; the fields stay null until
        // then.
        ButterKnife.bind(this);

        // Assigned before initView and enterLayout, which reach the root view through it.
        mActivity = this;

        initView();
        initAnimation();

        // 进入动画
        enterLayout(true);

        // 检测未读消息
        initUnread();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning from another screen refreshes the marker; on first
        // launch it runs again after the call in onCreate.
        initUnread();
        super.onStart();
    }

    private void initUnread() {
        // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
        if (SPUtils.getUnReadMsg()) {
            ivActivityPersonalUnRead.setVisibility(View.VISIBLE);
        } else {
            ivActivityPersonalUnRead.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Every button shares this activity as listener; onClick tells them apart by id.
        btnActivityPersonalSign.setOnClickListener(this);
        btnActivityPersonalSetting.setOnClickListener(this);
        btnActivityPersonalPersonal.setOnClickListener(this);
        btnActivityPersonalCollect.setOnClickListener(this);
        btnActivityPersonalTopic.setOnClickListener(this);
        btnActivityPersonalMsg.setOnClickListener(this);
        btnActivityPersonalBack.setOnClickListener(this);
    }

    /**
     * 滑动监听,上滑时退出
     */
    private void initAnimation() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Order matters: a fling with vertical speed under 100, or one moving down more
                // than 200 px, is consumed and ignored before the upward check. Example: start
                // rawY 800, end rawY 500, velocityY -1500 gives speed 1500, a downward move of
                // -300 and an upward move of 300 > 200, so exitLayout runs. A fast fling moving
                // only 150 px falls to the default handler.
                boolean result = true;
                if (Math.abs(velocityY) < 100 || e2.getRawY() - e1.getRawY() > 200) {
                    // 垂直速度过小或向下滑动时不处理
                } else if (e1.getRawY() - e2.getRawY() > 200) {
                    // 上滑退出
                    exitLayout(true);
                } else {
                    result = super.onFling(e1, e2, velocityX, velocityY);
                }
                return result;
            }
        });
    }

    /**
     * 触摸事件,交给手势监听处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees only touches that reach the activity, meaning those no child view
        // consumed; its return value is ignored.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // 返回时滑出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Consuming the first back press stops the default finish, so the screen slides out
            // first and finish runs from the animation listener; held-key repeats go to the
            // default handling.
            exitLayout(true);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 退出
     */
    private void exitLayout(boolean closeActivity) {
        // 退出动画，整个父容器整体向上滑出
        if (isExit == false) {
            // The guard keeps a second back press, fling or button tap during the 600 ms slide
            // from starting the animation again.
            final Animation anim = slideToTop(new AnticipateOvershootInterpolator());
            if (closeActivity) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isExit = false;
                        // Finishing only here lets the slide complete before the activity closes.
                        mActivity.finish();
                    }
                });
            }
            // The animation runs on the layout root, so every bound view moves together.
            getRootView(mActivity).setAnimation(anim);
            getRootView(mActivity).startAnimation(anim);
        }
        // The listener fires only later, when the animation ends, so this true is what blocks
        // repeats in the meantime.
        isExit = true;
    }

    /**
     * Called once from onCreate; its listener callbacks are empty, so nothing follows the
     * slide-in.
     */
    private void enterLayout(boolean closeActivity) {
        // 进入动画，整个父容器从屏幕顶部滑入到原界面位置
        final Animation anim = slideFromTop(new AnticipateOvershootInterpolator());
        if (closeActivity) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
        getRootView(mActivity).setAnimation(anim);
        getRootView(mActivity).startAnimation(anim);
    }

    public static void launch(Activity activity) {
        // No extras are added; the screen reads its state from SPUtils.
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 创建从上面出来的动画
     *
     */
    public Animation slideFromTop(Interpolator easing) {
        // RELATIVE_TO_PARENT with Y going from -1.0 to 0.0 starts the view one full parent height
        // above its place and ends at its own position; X stays put.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // Keeps the end transform after the 600 ms run; a null easing leaves the animation's
        // default interpolator.
        trans.setFillAfter(true);
        trans.setDuration(600);
        if (easing != null) {
            trans.setInterpolator(easing);
        }
        return trans;
    }

    public Animation slideToTop(Interpolator easing) {
        // Mirrors slideFromTop: Y goes from 0.0 to -1.0, ending one parent height above.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        // Fill-after holds the view off-screen until finish, so it does not snap back into view
        // once the animation ends.
        trans.setFillAfter(true);
        trans.setDuration(600);
        if (easing != null) {
            trans.setInterpolator(easing);
        }
        return trans;
    }

    public View getRootView(Activity context) {
        // android.R.id.content holds what setContentView inflated, so child 0 is the root of
        // activity_personal_center; only valid after setContentView.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 透明状态栏
     */
    private void setSystemBarTransparent() {
        // On Lollipop and later the layout extends under a transparent status bar; on KitKat the
        // bar is made translucent; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActivityPersonalSign:
                MyLevelActivity.launch(mActivity);
                break;
            case R.id.btnActivityPersonalPersonal:
                // Integer.parseInt throws NumberFormatException if the stored user id is not a
                // whole number. This button and the topic button open the same screen for the
                // signed-in user, differing only in the boolean.
                PeopleCenterActivity.launch(mActivity, Integer.parseInt(SPUtils.getUserId()), false);
                break;
            case R.id.btnActivityPersonalSetting:
                SettingActivity.launch(mActivity);
                break;
            case R.id.btnActivityPersonalCollect:
                CollectActivity.launch(mActivity);
                break;
            case R.id.btnActivityPersonalTopic:
                PeopleCenterActivity.launch(mActivity, Integer.parseInt(SPUtils.getUserId()), true);
                break;
            case R.id.btnActivityPersonalMsg:
                MessageActivity.launch(mActivity);
                break;
            case R.id.btnActivityPersonalBack:
                // Same exit path as the back key and the upward fling.
                exitLayout(true);
                break;
        }
    }
}
