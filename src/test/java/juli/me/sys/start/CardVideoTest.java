package juli.me.sys.start;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import juli.me.sys.R;
import juli.me.sys.activity.MainActivity;
import juli.me.sys.activity.VideoActivity;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.widget.flingswipe.SwipeFlingAdapterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20, video: today's top card shows its topic's cover video, which the server serves, and the
 * card's full-screen button goes on playing it in VideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CardVideoTest extends ServerTestBase {

    @Test
    public void topCardVideoOpensVideoScreen() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) main.findViewById(R.id.sfavFragmentTodayTopic);
        waitFor(() -> cards.getSelectedView() != null);
        View card = cards.getSelectedView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.flItemCardVideo).getVisibility());
        VideoView view = (VideoView) card.findViewById(R.id.ulvvItemCardVideo);
        ShadowVideoView video = shadowOf(view);
        String url = video.getVideoPath();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("video/mp4", connection.getContentType());

        // The device has the video ready; a tap shows the controller, whose full-screen button
        // hands it on.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        tap(view);
        clickText(card.findViewById(R.id.umclItemCard), "全屏");
        VideoActivity screen = next(main, VideoActivity.class);
        ShadowVideoView played = shadowOf((VideoView) screen.findViewById(R.id.uvvActivityVideo));
        assertEquals(url, played.getVideoPath());
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
    }

    /** Clicks the first view under root that shows the text. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text + " under " + root, found.isEmpty());
        found.get(0).performClick();
    }
}
