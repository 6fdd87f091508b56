package juli.me.sys.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import juli.me.sys.R;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.model.Details;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.widget.flingswipe.SwipeFlingAdapterView;
import stubserver.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the server stand-in (stubserver.ApiStubServer).
 * The stand-in is started once per JVM on a free loopback port; the JVM-wide system property
 * juli.api.endpoint, which ApiService reads, is both its address and the "already started" flag,
 * since Robolectric loads test classes again in each sandbox's class loader.
 */
public abstract class ServerTestBase {

    private static final String ENDPOINT = "juli.api.endpoint";

    @BeforeClass
    public static void ensureServer() {
        synchronized (System.class) {
            if (System.getProperty(ENDPOINT) == null) {
                ApiStubServer server = ApiStubServer.start(0);
                System.setProperty(ENDPOINT, "http://127.0.0.1:" + server.port() + "/");
            }
        }
    }

    /**
     * Robolectric starts no service for bindService: FileDownloader's download service (which the
     * main screen's figure download and the update download bind) is created here and handed its
     * binder, in process. The device's storage also gets free space, which FileDownloader checks
     * before it writes.
     */
    @Before
    public void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        if (BaseApplication.FILE_FIGURE_URL != null) {
            ShadowStatFs.registerStats(BaseApplication.FILE_FIGURE_URL, 100_000, 100_000, 100_000);
        }
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, service);
        IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), binder);
    }

    /**
     * Runs the main looper's posted work and waits until condition holds; fails after about 10 s.
     * A condition that throws counts as not yet true.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        Exception last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                last = null;
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                AssertionError error = new AssertionError("condition not met within 10 s");
                if (last != null) {
                    error.initCause(last);
                }
                throw error;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** The screen the activity started last, created as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Today's first topic, the card on top of the main screen. */
    protected static int todayTopicId() {
        Details<Topic> topics = ApiService.getInstance().apiManager.getTopic("0", 0)
                .map(new HttpResultFunc<Details<Topic>>()).toBlocking().single();
        return topics.getList().get(0).getTopicId();
    }

    /** The signed-in account posts a text review on the topic. */
    protected static void review(int topicId, String text) {
        ApiService.getInstance().apiManager.doReview(topicId, "0", text)
                .map(new HttpResultFunc<>()).toBlocking().single();
    }

    /** Main screen, then a tap on today's top card opens its topic screen. */
    protected static ContentActivity openTodayTopic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) main.findViewById(R.id.sfavFragmentTodayTopic);
        waitFor(() -> cards.getSelectedView() != null && cards.getTopCardListener() != null);
        tap(cards.getSelectedView());
        return next(main, ContentActivity.class);
    }

    /** A finger's tap on the view: down, then up 50 ms later. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A finger's drag upwards over the view, as a user pulls a list's end up to load more. */
    protected static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 100, 0));
    }

    /**
     * Runs the step while the server stand-in answers the API path with HTTP 503, as a server that
     * is down would (the system property stubserver.down).
     */
    protected static void whileDown(String api, Runnable step) {
        System.setProperty("stubserver.down", api);
        try {
            step.run();
        } finally {
            System.clearProperty("stubserver.down");
        }
    }

    /**
     * Scrolls the list to its footer, row 20, while the server stand-in is down for the next page's
     * API path, and checks that the footer's spinner went. Then it scrolls back to the top and to
     * the footer again, so that the page is asked for once more; the caller waits for it.
     */
    protected static void failNextPageThenScrollBack(ListView list, String api) {
        View spinner = list.getAdapter().getView(20, null, list).findViewById(R.id.load_progress_bar);
        whileDown(api, () -> {
            list.setSelection(20);
            settle();
        });
        assertEquals(View.GONE, spinner.getVisibility());
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        list.setSelection(20);
    }

    /** Runs the main looper for a second, so that an answer on its way has arrived. */
    protected static void settle() {
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Whether a footer of the list shows a spinning progress bar. */
    protected static boolean spinning(ListView list) {
        if (!(list.getAdapter() instanceof HeaderViewListAdapter)) return false;
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = adapter.getHeadersCount() + adapter.getWrappedAdapter().getCount(); i < adapter.getCount(); i++) {
            if (spinning(adapter.getView(i, null, list))) return true;
        }
        return false;
    }

    private static boolean spinning(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ProgressBar) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinning(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Registers a new account (random phone, password "123456") through the app's ApiService and
     * makes it the signed-in account, as the register screen does.
     */
    protected static UserInfo signUp() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", "137" + (10000000 + new Random().nextInt(89999999)));
        map.put("password", GlobalUtils.mD5Password("123456"));
        UserInfo user = ApiService.getInstance().apiManager.register(map)
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo();
        use(user);
        return user;
    }

    /** Makes the given account the one whose userid/userkey the app's requests carry. */
    protected static void use(UserInfo user) {
        SPUtils.saveUserId(user.getUserId() + "");
        SPUtils.saveUserKey(user.getUserKey());
        SPUtils.saveUserName(user.getUserName());
        SPUtils.saveUserPhone(user.getTel());
        ApiService.getInstance().clean();
    }
}
