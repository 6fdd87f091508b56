/*
 * Each parameter row names a layout resource and the things that use it, and each test run
 * inflates that layout inside a bare AppCompatActivity under Robolectric. A user entry of the form
 * "id:Class" is checked with findViewById and an instance test. A bare class name has its
 * ButterKnife $$ViewBinder run against the inflated tree, on an instance created by allocate
 * without any constructor. checkItemAttributes then checks, for four layouts, what the item
 * widgets show after reading their XML attributes.
 */
package juli.me.sys;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each layout of the first commit inflates, and the checked-in $$ViewBinder of every class that
 * uses it finds each view with the type it casts to (a missing id or a wrong class throws). Views
 * that the code looks up with findViewById are checked by id and class ("id:Class").
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /**
     * Package prefixes joined to the class names in the table; HOT and RD end in $ so that a
     * nested class name follows directly.
     */
    private static final String A = "juli.me.sys.activity.";
    private static final String AD = "juli.me.sys.adapter.";
    private static final String F = "juli.me.sys.fragment.";
    private static final String W = "juli.me.sys.widget.";
    private static final String HOT = A + "HotReplyActivity$HotReviewAdapter$";
    private static final String RD = AD + "ReviewDetailsAdapter$";
    /**
     * The row container found in each of the three web content layouts, checked by id and class
     * beside their binders.
     */
    private static final String WEB_ROW = "rlItemContentReply:android.widget.RelativeLayout";

    /**
     * Each row is {layout name, users}, and "{0}" names each run after its layout; an empty users
     * array checks only that the layout inflates, plus the root class for item_flowlayout.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        return Arrays.asList(new Object[][]{
                {"activity_binding", new String[]{A + "BindingActivity"}},
                {"activity_blacklist", new String[]{A + "BlacklistActivity"}},
                {"activity_collect", new String[]{A + "CollectActivity"}},
                {"activity_edit_profile", new String[]{A + "EditProfileActivity"}},
                {"activity_find_pwd", new String[]{A + "FindPwdActivity", A + "BindPhoneActivity"}},
                {"activity_hot_reply", new String[]{A + "HotReplyActivity"}},
                {"activity_invite", new String[]{A + "InviteActivity"}},
                {"activity_invite_top", new String[]{A + "InviteActivity$TopView"}},
                {"activity_level_ranking", new String[]{A + "LevelRankingActivity"}},
                {"activity_like", new String[]{A + "LikeActivity"}},
                {"activity_liked_people", new String[]{A + "LikedPeopleActivity", A + "FollowPeopleActivity"}},
                {"activity_login", new String[]{A + "LoginActivity"}},
                {"activity_my_fans", new String[]{A + "MyFansActivity"}},
                {"activity_my_level", new String[]{A + "MyLevelActivity"}},
                {"activity_notification", new String[]{A + "NotificationActivity"}},
                {"activity_pepple_center", new String[]{A + "PeopleCenterActivity"}},
                {"activity_personal_center", new String[]{A + "PersonalCenterActivity"}},
                {"activity_register", new String[]{A + "RegisterActivity"}},
                {"activity_reply", new String[]{A + "ReplyActivity"}},
                {"activity_review_details", new String[]{A + "ReviewDetailsActivity"}},
                {"activity_setting", new String[]{A + "SettingActivity"}},
                {"activity_setting_years", new String[]{A + "SettingYearsActivity"}},
                {"activity_what_is_invite_code", new String[]{A + "WhatIsInviteCodeActivity"}},
                {"fragment_past_topic", new String[]{}},
                {"fragment_people_more", new String[]{F + "PeopleMoreFragment"}},
                {"fragment_people_topic", new String[]{F + "PeopleTopicFragment"}},
                {"fragment_today_topic", new String[]{F + "TodayTopicFragment"}},
                {"item_card", new String[]{AD + "CardAdapter$ViewHolder"}},
                {"item_collect_pic", new String[]{AD + "CollectAdapter$PicHolder"}},
                {"item_collect_video", new String[]{AD + "CollectAdapter$VideoHolder"}},
                {"item_flowlayout", new String[]{}},
                {"item_like", new String[]{AD + "MsgLikeAdapter$ViewHolder"}},
                {"item_other_info_expression", new String[]{AD + "PeopleAdapter$ViewHolderFigure"}},
                {"item_other_info_text", new String[]{AD + "PeopleAdapter$ViewHolderText"}},
                {"item_other_info_video", new String[]{AD + "PeopleAdapter$ViewHolderVideo"}},
                {"item_reply_expression", new String[]{AD + "MsgReviewAdapter$VHExpression"}},
                {"item_reply_text", new String[]{AD + "MsgReviewAdapter$VHText"}},
                {"item_reply_video", new String[]{AD + "MsgReviewAdapter$VHVideo"}},
                {"item_time_line", new String[]{"tvItemTimeLine:android.widget.TextView",
                        "tvItemTimeLineLevel:android.widget.TextView", "vItemTimeLineLeft:android.view.View",
                        "vItemTimeLineRight:android.view.View", "ivItemTimeLine:android.widget.ImageView",
                        "civItemTimeLine:de.hdodenhof.circleimageview.CircleImageView"}},
                {"item_web_content_expression", new String[]{HOT + "VHExpression", RD + "VHExpression", WEB_ROW}},
                {"item_web_content_expression_top", new String[]{RD + "VHTExpression"}},
                {"item_web_content_text", new String[]{HOT + "VHText", RD + "VHText", WEB_ROW}},
                {"item_web_content_text_top", new String[]{RD + "VHTText"}},
                {"item_web_content_video", new String[]{HOT + "VHVideo", RD + "VHVideo", WEB_ROW}},
                {"item_web_content_video_top", new String[]{RD + "VHTVideo"}},
                {"listview_footer", new String[]{"footer_layout:android.widget.FrameLayout",
                        "load_progress_bar:android.widget.ProgressBar", "text_more:android.widget.TextView"}},
                {"notification_contentview", new String[]{"pBar:android.widget.ProgressBar"}},
                {"widget_compare", new String[]{W + "HorizontalProgressContrast"}},
                {"widget_dialog_delete", new String[]{"dialog_posi_btn:android.widget.Button", "dialog_neg_btn:android.widget.Button"}},
                {"widget_edit_item", new String[]{W + "EditItemLayout"}},
                {"widget_info_item", new String[]{W + "LevelItemLayout"}},
                {"widget_message_item", new String[]{W + "MessageItemLayout"}},
                {"widget_notify_item", new String[]{W + "NotifyItemLayout"}},
                {"widget_setting_item", new String[]{W + "SettingItemLayout"}},
                {"widget_update", new String[]{"dialog_title:android.widget.TextView",
                        "dialog_content:android.widget.TextView", "dialog_apk_size:android.widget.TextView",
                        "dialog_posi_btn:android.widget.Button", "dialog_neg_btn:android.widget.Button"}},
                {"widget_voice", new String[]{W + "VoiceView"}},
        });
    }

    private final String layout;
    private final String[] users;

    public LayoutBindingTest(String layout, String[] users) {
        this.layout = layout;
        this.users = users;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        // The activity only supplies a themed context for inflation; none of the app's screens is
        // started.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // getIdentifier returns 0 for an unknown layout name, and inflating id 0 then throws, so a
        // renamed layout fails here.
        int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        // Passing a parent with attachToRoot false applies the root's layout attributes without
        // attaching the view anywhere.
        View root = LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
        assertNotNull(layout, root);
        for (String user : users) {
            if (user.contains(":")) {
                // "dialog_posi_btn:android.widget.Button" splits into the id field name and the
                // class name.
                String[] idAndClass = user.split(":");
                // The id is looked up by name on R.id through reflection, so an id missing from R
                // throws NoSuchFieldException.
                View view = root.findViewById(R.id.class.getField(idAndClass[0]).getInt(null));
                assertNotNull(layout + " has no " + idAndClass[0], view);
                // isInstance lets a subclass of the named class pass as well as the class itself.
                assertTrue(idAndClass[0] + " is a " + view.getClass().getName(),
                        Class.forName(idAndClass[1]).isInstance(view));
            } else {
                // Every entry without a colon is a fully qualified class name that has a generated
                // binder.
                bind(user, root);
            }
        }
        if (layout.equals("item_flowlayout")) {
            // item_flowlayout has no users; its only check is the class of the inflated root.
            assertEquals("cn.bingoogolapple.flowlayout.BGAFlowLayout", root.getClass().getName());
        }
        checkItemAttributes(root);
    }

    /**
     * Runs the class's checked-in binder on the view tree, on an instance made without a
     * constructor (the constructors of screens, holders and widgets do much more than bind).
     */
    @SuppressWarnings("unchecked")
    private static void bind(String className, View root) throws Exception {
        Class<?> target = Class.forName(className);
        // The binder's name is the target's binary name plus "$$ViewBinder", so nested holders
        // need the $ forms built from HOT and RD; newInstance needs the binder's no-argument
        // constructor.
        ViewBinder<Object> binder = (ViewBinder<Object>) Class.forName(className + "$$ViewBinder").newInstance();
        // Finder.VIEW resolves ids inside root, so every bound view must be in this one inflated
        // layout.
        binder.bind(Finder.VIEW, allocate(target), root);
    }

    private static Object allocate(Class<?> type) throws Exception {
        // Unsafe is reached through reflection on its theUnsafe field; allocateInstance makes an
        // object with every field at its default value and runs neither a constructor nor field
        // initializers.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        // The method is called reflectively, so the test needs no compile-time reference to
        // sun.misc.Unsafe.
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    /**
     * The item widgets read their attributes by index: the index must be the attribute the layout
     * sets (a title read as a flag, or a flag read from the wrong place, shows the wrong row).
     */
    private void checkItemAttributes(View root) {
        // Only these four layouts are checked; any other layout passes through with no check.
        if (layout.equals("activity_edit_profile")) {
            View id = root.findViewById(R.id.editId);
            View level = root.findViewById(R.id.editLevel);
            // Two rows of the same widget must differ: each title and visibility here comes from a
            // different attribute value in the layout, so a swapped attribute index makes the rows
            // look alike and fails one of these checks.
            assertEquals("ID", text(id, R.id.tvWidgetEditTitle));
            assertEquals(View.GONE, id.findViewById(R.id.ivWidgetEditRight).getVisibility());
            assertEquals(View.VISIBLE, level.findViewById(R.id.ivWidgetEditRight).getVisibility());
            assertEquals(View.VISIBLE, level.findViewById(R.id.tvWidgetEditLevel).getVisibility());
            assertEquals(View.GONE, level.findViewById(R.id.tvWidgetEditDesc).getVisibility());
        } else if (layout.equals("activity_binding")) {
            View phone = root.findViewById(R.id.milActivityBindPhone);
            View qq = root.findViewById(R.id.milActivityBindQQ);
            // For the QQ row the title, the visible switch and a drawable on its icon all come
            // from attributes; the phone row hides the switch and shows its description instead.
            assertEquals("QQ", text(qq, R.id.tvWidgetMessageTitle));
            assertEquals(View.VISIBLE, qq.findViewById(R.id.sSwitchWidgetMessage).getVisibility());
            assertEquals(View.GONE, phone.findViewById(R.id.sSwitchWidgetMessage).getVisibility());
            assertEquals(View.VISIBLE, phone.findViewById(R.id.tvWidgetMessageDesc).getVisibility());
            assertNotNull(((ImageView) qq.findViewById(R.id.ivWidgetMessage)).getDrawable());
        } else if (layout.equals("activity_invite_top")) {
            View weibo = root.findViewById(R.id.milActivityInviteWeibo);
            // In the Weibo row of the invite header, the right-hand text must be shown.
            assertEquals(View.VISIBLE, weibo.findViewById(R.id.tvWidgetMessageRight).getVisibility());
        } else if (layout.equals("activity_setting")) {
            View bind = root.findViewById(R.id.silActivitySettingBind);
            View about = root.findViewById(R.id.silActivitySettingAbout);
            // The About row carries its own title and no logo area, while the binding row shows
            // the logo area.
            assertEquals("关于", text(about, R.id.tvWidgetSettingTitle));
            assertEquals(View.VISIBLE, bind.findViewById(R.id.llWidgetSettingLogo).getVisibility());
            assertEquals(View.GONE, about.findViewById(R.id.llWidgetSettingLogo).getVisibility());
        }
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
