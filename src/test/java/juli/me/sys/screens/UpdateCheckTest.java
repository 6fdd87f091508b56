/*
 * One test taps the About screen's update row twice. The first tap has no release property set and
 * expects the latest-version toast. The second has FIR.RELEASE_PROPERTY pointing at a JSON file
 * for version 99, short 9.9, and expects an UpdateDialog whose title, changelog and size line come
 * from that file. The @After hook clears the property, so later tests run without a release.
 * UpdateUtils.sDownloadId is reset to 0 first and must be non-zero after the confirm button.
 */
package juli.me.sys.screens;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import im.fir.sdk.FIR;
import juli.me.sys.R;
import juli.me.sys.activity.AboutActivity;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.UpdateUtils;
import juli.me.sys.widget.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The update check on the About screen: with the installed build as the latest it says so; with a
 * newer release it shows the update dialog, and confirming starts the download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ServerTestBase {

    @After
    public void clearRelease() {
        System.clearProperty(FIR.RELEASE_PROPERTY);
    }

    @Test
    public void newerReleaseShowsDialogAndStartsDownload() throws Exception {
        // Zeroing the static id first ties the final assertNotEquals to this test's confirm tap
        // and not to an earlier one.
        UpdateUtils.sDownloadId = 0L;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.tvActivityAboutUpdate).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        File release = File.createTempFile("release", ".json");
        try (FileOutputStream out = new FileOutputStream(release)) {
            // An fsize of 2097152 bytes is 2 MB; only the size line's prefix is checked, so its
            // number format is left open.
            out.write(("{\"name\":\"Juli\",\"version\":\"99\",\"versionShort\":\"9.9\",\"changelog\":\"修复问题\","
                    + "\"installUrl\":\"" + System.getProperty("juli.api.endpoint") + "files/app.apk\","
                    + "\"binary\":{\"fsize\":2097152}}").getBytes(StandardCharsets.UTF_8));
        }
        // The property is set only after the first check, so that check ran without this release
        // file.
        System.setProperty(FIR.RELEASE_PROPERTY, release.getPath());
        activity.findViewById(R.id.tvActivityAboutUpdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本9.9", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_apk_size)).getText().toString().startsWith("版本大小:"));
        dialog.findViewById(R.id.dialog_posi_btn).performClick();
        assertNotEquals(0L, UpdateUtils.sDownloadId);
    }
}
