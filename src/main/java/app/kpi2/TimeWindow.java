package app.kpi2;

/**
 * One scheduling period of a scenario: a weekday (Calendar.DAY_OF_WEEK numbering) and its start
 * and stop times as "HH:mm".
 */
public final class TimeWindow {
    public final int weekday;
    public final String start;
    public final String stop;

    public TimeWindow(int weekday, String start, String stop) {
        this.weekday = weekday;
        this.start = start;
        this.stop = stop;
    }
}
