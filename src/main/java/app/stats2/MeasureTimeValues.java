/*
 * One-element list holding a session event's duration, together with the source marker.
 */
package app.stats2;

import java.util.ArrayList;

import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class MeasureTimeValues extends ArrayList<Long> {
    public final SessionMarker marker;

    public MeasureTimeValues(SessionMarker marker) {
        super(1);
        this.marker = marker;
        SessionEvent point = (SessionEvent) marker;
        // Duration is end minus start; for example, start 1000 and end 1450 give 450.
        add(point.endTime - point.startTime);
    }
}
