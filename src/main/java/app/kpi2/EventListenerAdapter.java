/*
 * Empty default callbacks for level changes, measurements and playback quality reports, so a
 * subclass overrides only the ones it uses.
 */
package app.kpi2;

import youtube.player.PlaybackQuality;
import youtube.player.YouTubePlayerView;

public class EventListenerAdapter {
    public void onLevelChanged(int i) {
    }

    public void onMeasured(YouTubePlayerView youTubePlayerView, double d) {
    }

    public void onMeasuredFloat(YouTubePlayerView youTubePlayerView, float f) {
    }

    public void onReport(PlaybackQuality playbackQuality) {
    }
}
