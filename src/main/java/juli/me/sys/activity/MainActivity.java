/*
 * Main screen with two tab fragments that share one container and are switched by hide and show,
 * so both stay alive. Jump flags set by BaseActivity are checked in both onCreate and onNewIntent.
 * An exit or go-to-login flag finishes this screen before any UI or network work starts. After the
 * tabs are built, figure groups are fetched. Each group's JSON is stored in preferences, and any
 * figure images missing on disk are downloaded.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import juli.me.sys.R;
import juli.me.sys.activity.base.BaseActivity;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.fragment.BaseFragment;
import juli.me.sys.fragment.TodayTopicFragment;
import juli.me.sys.fragment.WebDiscussFragment;
import juli.me.sys.helper.FileDownloadHelper;
import juli.me.sys.model.Details;
import juli.me.sys.model.figure.Figure;
import juli.me.sys.model.figure.Figures;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.FigureUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面：今日话题与往期话题两个标签，右上角进入个人中心。
 * 启动方式为 singleTask，BaseActivity 的退出、回主界面、去登录三种跳转都由这里处理。
 */
public class MainActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

    private static final String TAG_TODAY = "today";
    private static final String TAG_PAST = "past";

    private TodayTopicFragment todayTopicFragment;
    private WebDiscussFragment webDiscussFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early skips setContentView, initTabs and loadFigures, so a screen that is
        // closing builds no UI and starts no requests.
        if (handleJump(getIntent())) {
            return;
        }
        setContentView(R.layout.activity_main);
        initTabs(savedInstanceState);
        loadFigures();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so later getIntent calls see the flags that just
        // arrived.
        setIntent(intent);
        handleJump(intent);
    }

    /**
     * 处理 BaseActivity 带来的标记，返回 true 表示本页面已关闭
     */
    private boolean handleJump(Intent intent) {
        // Exit is checked before login, so when both flags are set the app exits instead of
        // opening the login page.
        if (intent.getBooleanExtra(EXIT_APP, false)) {// 退出应用
            finish();
            return true;
        }
        if (intent.getBooleanExtra(JUMP_TO_LOGIN, false)) {// 已退出登录，去登录页
            LoginActivity.launch(this);
            finish();
            return true;
        }
        // JUMP_TO_MAIN：singleTask 已把主界面带到前台
        return false;
    }

    private void initTabs(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start both fragments are added and the past tab is hidden. After recreation
        // the FragmentManager has already restored them, so they are found by tag instead of being
        // added a second time.
        if (savedInstanceState == null) {
            todayTopicFragment = new TodayTopicFragment();
            webDiscussFragment = new WebDiscussFragment();
            fm.beginTransaction()
                    .add(R.id.flActivityMainContent, todayTopicFragment, TAG_TODAY)
                    .add(R.id.flActivityMainContent, webDiscussFragment, TAG_PAST)
                    .hide(webDiscussFragment)
                    .commit();
        } else {
            todayTopicFragment = (TodayTopicFragment) fm.findFragmentByTag(TAG_TODAY);
            webDiscussFragment = (WebDiscussFragment) fm.findFragmentByTag(TAG_PAST);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tlActivityMain);
        // The first tab is selected before the listener is attached, so this first selection does
        // not call showTab. The today fragment is already visible from the transaction.
        tabLayout.addTab(tabLayout.newTab().setText("今日话题"), true);
        tabLayout.addTab(tabLayout.newTab().setText("往期话题"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        findViewById(R.id.btnActivityMainPersonal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.launch(mActivity);
            }
        });
    }

    /**
     * Position 0 is today's topic; any other position shows the past-topics fragment.
     */
    private void showTab(int position) {
        if (position == 0) {
            getSupportFragmentManager().beginTransaction()
                    .hide(webDiscussFragment).show(todayTopicFragment).commit();
        } else {
            // 离开今日话题时停止卡片上的视频
            todayTopicFragment.closePlay();
            getSupportFragmentManager().beginTransaction()
                    .hide(todayTopicFragment).show(webDiscussFragment).commit();
        }
    }

    /**
     * 获取人物分身列表：每组的 JSON 按 FigureUtils.FIGURE + groupId 存入配置，
     * 本地 FILE_FIGURE_URL/groupId/ 下没有的图片交给 FileDownloader 下载
     */
    private void loadFigures() {
        // HttpResultFunc unwraps the response to its details. The request runs on the io scheduler
        // and its result is delivered on the main thread.
        ApiService.getInstance().apiManager.figureList("invalid")
                .map(new HttpResultFunc<Details<Figures>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Figures>>(new SubscriberOnNextListener<Details<Figures>>() {
                    @Override
                    public void onNext(Details<Figures> details) {
                        // Every returned group is first saved to preferences and then has its
                        // missing images queued.
                        for (Figures group : details.getList()) {
                            saveFigureGroup(group);
                            downloadFigures(group);
                        }
                    }
                }, mActivity));
    }

    /**
     * 与 FigureUtils 内置的第一组同样的格式：一个只含这一组的服务器返回
     */
    private void saveFigureGroup(Figures group) {
        // Wraps one group in a full response object:
        // {"success":"1","message":"获取成功","details":{"list":[group]}}. It is stored under
        // FigureUtils.FIGURE plus the group id; for example, group id 3 gives the key FIGURE
        // followed by "3". The stored text can then be parsed the same way as a server reply.
        Gson gson = new Gson();
        JsonObject list = new JsonObject();
        JsonArray groups = new JsonArray();
        groups.add(gson.toJsonTree(group));
        list.add("list", groups);
        JsonObject response = new JsonObject();
        response.addProperty("success", "1");
        response.addProperty("message", "获取成功");
        response.add("details", list);
        SPUtils.put(FigureUtils.FIGURE + group.getGroupId(), response.toString());
    }

    private void downloadFigures(Figures group) {
        for (Figure figure : group.getFigureList()) {
            // 文件名为 figureId 加上地址里的扩展名，如 15.png
            String url = figure.getFigureUrl();
            // Takes the part of the URL after the last slash. For example, a URL ending in
            // /img/cat.jpg with figureId 7 in group 2 becomes 2/7.jpg under FILE_FIGURE_URL. A
            // name without a dot gives a file with no extension.
            String name = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(BaseApplication.FILE_FIGURE_URL, group.getGroupId() + File.separator
                    + figure.getFigureId() + (name.contains(".") ? name.substring(name.lastIndexOf(".")) : ""));
            // A file that already exists is left alone, so later launches download only the images
            // still missing.
            if (!file.exists()) {
                FileDownloader.getImpl().create(url)
                        .setPath(file.getAbsolutePath())
                        .setListener(new FileDownloadHelper())
                        .start();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        L.v(uri.toString());
    }

    @Override
    protected void setListener() {

    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
