package juli.me.sys.social;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.PeopleCenterActivity;
import juli.me.sys.activity.PersonalCenterActivity;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertNotNull;

/**
 * Walks the app from its main screen as a user does: follows each started activity into the
 * next screen and clicks the views the screens bind.
 */
abstract class SocialTestBase extends ServerTestBase {

    /** Main screen, personal center, then the own page. */
    static PeopleCenterActivity openOwnPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnActivityMainPersonal).performClick();
        PersonalCenterActivity center = next(main, PersonalCenterActivity.class);
        center.findViewById(R.id.btnActivityPersonalPersonal).performClick();
        return next(center, PeopleCenterActivity.class);
    }

    /** Picks the row with that label in the activity's last opened DialogPlus list. */
    static void chooseInDialog(Activity activity, String label) {
        if (!chooseIfOffered(activity, label)) throw new AssertionError("no dialog row " + label);
    }

    /** Clicks the row with that label in the last opened dialog list; false when it has none. */
    static boolean chooseIfOffered(Activity activity, String label) {
        ListView list = dialogList(activity.getWindow().getDecorView(), null);
        assertNotNull("no dialog", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return true;
            }
        }
        return false;
    }

    private static ListView dialogList(View view, ListView last) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            Adapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof String) last = (ListView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = dialogList(((ViewGroup) view).getChildAt(i), last);
            }
        }
        return last;
    }

    /** Builds row position of a list adapter, as the list would show it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row of the list that shows the text, or null. */
    static View rowShowing(ListView list, String text) {
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (hasText(row, text)) return row;
        }
        return null;
    }

    static View rowShowing(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (hasText(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** True when an item of the list (Liked, UserFollow, UserBlack...) is the user. */
    static boolean listsUser(ListView list, int userId) {
        if (list.getAdapter() == null) return false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item == null) continue;
            try {
                Object id = item.getClass().getMethod("getUserId").invoke(item);
                if (String.valueOf(userId).equals(String.valueOf(id))) return true;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
