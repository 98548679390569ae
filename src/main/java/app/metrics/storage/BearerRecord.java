package app.metrics.storage;

import app.kpi2.SessionMarker;

/**
 * One cellular technology met: when (epoch ms) and its legacy bearer code.
 */
public final class BearerRecord implements SessionMarker {
    public final long date;
    public final int bearer;

    public BearerRecord(long date, int bearer) {
        this.date = date;
        this.bearer = bearer;
    }
}
