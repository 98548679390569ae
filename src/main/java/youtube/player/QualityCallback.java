/*
 * Turns a comma-separated list of quality names, received as a WebView callback value, into
 * PlaybackQuality entries and only logs them: the count, each entry, and the first entry as the
 * best one.
 */
package youtube.player;

import android.webkit.ValueCallback;

import java.util.ArrayList;

import alerting.log.LogUtils;

public final class QualityCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        ArrayList<PlaybackQuality> arrayList = new ArrayList<>();
        if (str != null) {
            // Quotes are stripped before splitting, so a quoted "hd720,large" gives HD720 then
            // LARGE; an empty string still yields one Unknown entry, and a null value logs zero
            // qualities.
            for (String split : str.replace("\"", "").split(",")) {
                PlaybackQuality playbackQuality2 = PlaybackQuality.Unknown;
                for (PlaybackQuality playbackQuality : PlaybackQuality.values()) {
                    if (split.equals(playbackQuality.value)) {
                        playbackQuality2 = playbackQuality;
                        break;
                    }
                }
                arrayList.add(playbackQuality2);
            }
        }
        LogUtils.logVerbose("ACME-EQ-VIDEO-OCM", "found available qualities : " + arrayList.size());
        for (PlaybackQuality quality : arrayList) {
            LogUtils.logVerbose("ACME-EQ-VIDEO-OCM", "found available quality : " + quality);
        }
        if (!arrayList.isEmpty()) {
            LogUtils.logVerbose("ACME-EQ-VIDEO-OCM", "Best quality available: " + arrayList.get(0));
        }
    }
}
