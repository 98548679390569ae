/*
 * One-element list holding a session event's downloaded bytes, together with the marker the value
 * came from.
 */
package app.stats2;

import java.util.ArrayList;

import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class DownloadedForegroundVolumeValues extends ArrayList<Long> {
    public final SessionMarker marker;

    public DownloadedForegroundVolumeValues(SessionMarker marker) {
        super(1);
        this.marker = marker;
        // The cast needs a SessionEvent, which the query checks before building this list.
        add(((SessionEvent) marker).downloadedBytes);
    }
}
