/*
 * One-element list holding a session event's parsing-method code, together with the source marker.
 */
package app.stats2;

import java.util.ArrayList;

import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class ParsingMethodValues extends ArrayList<Long> {
    public final SessionMarker marker;

    public ParsingMethodValues(SessionMarker marker) {
        super(1);
        this.marker = marker;
        // The int code is widened to long so it fits the Long list.
        add((long) ((SessionEvent) marker).parsingMethod);
    }
}
