package juli.me.sys.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import juli.me.sys.R;
import juli.me.sys.application.BaseApplication;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.SPUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire does not pick this name). main() runs this
 * class in Robolectric: the server stand-in starts, the manifest's BaseApplication is created, the
 * manifest's launcher activity is launched, and the activity it starts is followed. That
 * activity's class name and visible texts are printed and a PNG screenshot of it is written
 * beside the test classes (target/screenshot.png).
 * The argument chooses the state: guide (first open, the default), login (the guide was seen) or
 * main (a login stored by registering an account on the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends ServerTestBase {

    public static void main(String[] args) throws Exception {
        System.setProperty("start.state", args.length > 0 ? args[0] : "guide");
        File testClasses = new File(StartApp.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        System.setProperty("start.screenshot", new File(testClasses.getParentFile(), "screenshot.png").getPath());
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String state = System.getProperty("start.state", "guide");
        if ("login".equals(state)) {
            SPUtils.put("first_open", false);
        } else if ("main".equals(state)) {
            signUp();
        }

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();

        // The main screen is shown once today's topics have arrived; the others need no data.
        waitFor(() -> {
            View loading = shown.findViewById(R.id.rlFragmentTodayTopicLoading);
            return loading == null || loading.getVisibility() != View.VISIBLE;
        });
        idleFor(1000);

        System.out.println("Activity: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        printTexts(decor);
        File png = new File(System.getProperty("start.screenshot", "target/screenshot.png"));
        screenshot(decor, png);
        System.out.println("Screenshot: " + png.getPath());
    }

    /**
     * Lets late replies (pictures, toasts) arrive for ms of real time.
     */
    private static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printTexts(View view) {
        // shown and at least partly on the screen (a guide page beside the current one is not)
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
