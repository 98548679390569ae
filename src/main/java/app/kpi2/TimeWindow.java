package app.kpi2;

/**
 * One weekly scheduling period: a weekday and its start and end times as "HH:mm" strings.
 */
public final class TimeWindow {

    public final int weekday;
    public final String start;
    public final String end;

    public TimeWindow(int weekday, String start, String end) {
        this.weekday = weekday;
        this.start = start;
        this.end = end;
    }
}
