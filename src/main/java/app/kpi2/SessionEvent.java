package app.kpi2;

/**
 * One data session of an application: its time span, traffic in each direction, whether it ran
 * in the foreground (direction 2) and how its volumes were parsed (-1 when unknown).
 */
public class SessionEvent implements SessionMarker {
    public final long startTime;
    public final long endTime;
    public final long downloadedBytes;
    public final long uploadedBytes;
    public final int direction;
    public final int parsingMethod;

    public SessionEvent(long startTime, long endTime, long downloadedBytes, long uploadedBytes, int direction, int parsingMethod) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.direction = direction;
        this.parsingMethod = parsingMethod;
    }
}
