package juli.me.sys.personal;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.testing.ServerTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Walks the app from its main screen into the personal center and on, as a user taps. */
abstract class PersonalTestBase extends ServerTestBase {

    /** Main screen, then its personal button. */
    static PersonalCenterActivity openCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnActivityMainPersonal).performClick();
        return next(main, PersonalCenterActivity.class);
    }

    /** Taps the view and follows into the screen it starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from.findViewById(id));
        return next(from, type);
    }

    /**
     * Clicks the view, then runs the main looper: ButterKnife's listeners take no further click
     * until the looper has run, as after a real tap.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under view whose text holds text, or null. */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
