package app.kpi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.webkit.WebView;

import app.scenario.VideoStreamingScenario;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService;
import spec.VideoConfig;
import youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * A video test in the overlay's player view: a finished run releases its WebView, and the same
 * instance can run again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackRunTest {

    private static VideoPlaybackTest newTest() {
        OverlayStepService service = Robolectric.buildService(OverlayStepService.class).create().get();
        VideoStreamingScenario scenario = new VideoStreamingScenario(false, false, null, null, null,
                VideoConfig.YOUTUBE, "video", 600, false, RoamingMode.OFF);
        return new VideoPlaybackTest(new YouTubePlayerView(service), scenario, service);
    }

    @Test
    public void aSecondRunStartsPlaybackAgain() {
        VideoPlaybackTest test = newTest();
        test.run();
        test.finish(1, null);
        test.run();
        assertEquals(Integer.valueOf(1), test.kpiPart.getEndId());
        test.finish(1, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFinishedRunDestroysItsWebView() {
        VideoPlaybackTest test = newTest();
        test.run();
        WebView webView = test.playerView.webView;
        test.finish(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
