/*
 * One test drives the toolbar's send button twice: first with the text box empty, expecting a
 * toast while the screen stays open, then after a photo and text have been added, waiting until
 * the screen finishes. A PNG is written to the public Pictures directory before the activity is
 * built, so the gallery dialog has a file to offer. find walks the dialog's view tree to reach its
 * grid, and clicking position 0 must add one child to the photo strip.
 */
package juli.me.sys.screens;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import juli.me.sys.R;
import juli.me.sys.activity.FeedbackActivity;
import juli.me.sys.testing.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Feedback: empty text is refused; text with a photo picked through the gallery is sent and the
 * screen closes on the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTestBase {

    @Test
    public void emptyTextIsRefusedAndFeedbackWithPhotoIsSent() throws Exception {
        signUp();
        // The 8x8 ARGB image is saved before the activity and its gallery dialog are created, so
        // the file already exists when they look.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shot.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.findViewById(R.id.tvToolbarRight).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tvActivityFeedbackAdd).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        GridView grid = find(gallery.getWindow().getDecorView());
        // With a null view and id 0, performItemClick still fires the grid's item listener for
        // position 0, the first entry.
        grid.performItemClick(null, 0, 0);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llActivityFeedbackPhotos)).getChildCount());

        ((EditText) activity.findViewById(R.id.etActivityFeedback)).setText("希望加上夜间模式");
        activity.findViewById(R.id.tvToolbarRight).performClick();
        // Sending goes through the server, so the finish is waited for rather than checked right
        // after the click.
        waitFor(() -> activity.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first and returns the first GridView it meets; a GridView is returned before
     * its own children are looked at, and a tree without one yields null.
     */
    private static GridView find(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = find(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
