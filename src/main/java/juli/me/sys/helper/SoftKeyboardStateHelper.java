/*
 * Detects the soft keyboard opening and closing by listening to global layout passes of a root
 * view and comparing its height with the visible window frame. The constructor registers the
 * listener at once, so a listener must be added with addSoftKeyboardStateListener before the next
 * layout pass. isSoftKeyboardOpened remembers the last state, so each change is reported once. The
 * status bar height is found through reflection and subtracted before testing against the
 * threshold.
 */
package juli.me.sys.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public static interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private Context context;
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private SoftKeyboardStateListener softKeyboardStateListener;


    public SoftKeyboardStateHelper(Context context, View activityRootView) {
        this(context, activityRootView, false);
    }

    public SoftKeyboardStateHelper(Context context, View activityRootView, boolean isSoftKeyboardOpened) {
        this.context = context;
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);

        // The threshold is in pixels. A difference of exactly 150 after subtracting the status bar
        // changes neither state.
        final int keyboardHeightThresh = 150;

        // statusBarHeight
        int statusBarHeight = getStatusBarHeight(context);
        // Example: root height 1920 and frame 72..1100 gives a visible height of 1028 and a diff
        // of 892. With a 72 px status bar, 892 - 72 = 820, which is above 150, so the keyboard
        // counts as opened and 892 is reported. With frame 72..1920 the diff is 72, and 72 - 72 =
        // 0, so it counts as closed.
        final int heightDiff = (activityRootView.getRootView().getHeight()) - (r.bottom - r.top);

        if (!isSoftKeyboardOpened && heightDiff - statusBarHeight > keyboardHeightThresh) {
            isSoftKeyboardOpened = true;
            softKeyboardStateListener.onSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff - statusBarHeight < keyboardHeightThresh) {
            isSoftKeyboardOpened = false;
            softKeyboardStateListener.onSoftKeyboardClosed();
        }

    }

    /**
     * Reads the internal status_bar_height dimension id by reflection; any failure is printed and
     * gives 0, so no status bar height is subtracted.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // An instance is created only to pass to field.get when reading the id.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener softKeyboardStateListener) {
        this.softKeyboardStateListener = softKeyboardStateListener;
    }
}
