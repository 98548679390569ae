package app.kpi2;

import alerting.log.LogUtils;
import youtube.player.PlaybackQuality;
import youtube.player.YouTubePlayerView;

/**
 * Receives the YouTube player's reports for one VideoPlaybackTest run and records them on the
 * test: the player state (3 Playing, 5 Buffering, as YouTubePlayerView numbers them) drives the
 * buffering periods and the first play time, the quality reports the start and end quality and
 * the number of changes, and the duration and play time the progress the probe turns into a
 * percentage.
 */
public final class VideoPlayerListener extends EventListenerAdapter {
    private static final String LOG_TAG = "V3D-EQ-VIDEO-OCM";

    public final VideoPlaybackTest test;
    public final boolean isRetry;

    public VideoPlayerListener(VideoPlaybackTest test, boolean isRetry) {
        this.test = test;
        this.isRetry = isRetry;
    }

    @Override
    public void onLevelChanged(int state) {
        test.playerState = state;
        if (state == 3) {
            if (test.stats.firstPlayTime == 0L) {
                test.stats.firstPlayTime = System.currentTimeMillis();
            }
            test.setBuffering2(false);
        } else if (state == 5) {
            test.setBuffering2(true);
        }
    }

    /** "onReady": the video's duration in seconds. */
    @Override
    public void onMeasured(YouTubePlayerView youTubePlayerView, double d) {
        // duration and play time are kept in ms in the probe's total/loaded counters
        test.totalBytes = (long) (d * 1000);
    }

    /** "onPlayTime": the current play position in seconds. */
    @Override
    public void onMeasuredFloat(YouTubePlayerView youTubePlayerView, float f) {
        test.loadedBytes = (long) (f * 1000);
    }

    @Override
    public void onReport(PlaybackQuality playbackQuality) {
        // the quality is recorded by its PlaybackQuality ordinal (a guess: nothing names the codes)
        int level = playbackQuality.ordinal();
        LogUtils.logInfo(LOG_TAG, "Playback quality = " + playbackQuality.value);
        // ready stays true until the first quality report of a run (finish sets it back)
        if (test.ready) {
            test.ready = false;
            test.kpiPart.setQualityStart(level);
        } else if (level != test.qualityEnd) {
            test.qualityChangeCount++;
        }
        test.qualityEnd = level;
        test.qualityLevel = level;
    }
}
