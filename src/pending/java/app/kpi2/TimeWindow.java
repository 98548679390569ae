package app.kpi2;

/**
 * One scheduling period of a scenario: a weekday (Calendar.DAY_OF_WEEK numbering) and its start
 * and end times as "HH:mm".
 */
public final class TimeWindow {
    public final int dayOfWeek;
    public final String start;
    public final String end;

    public TimeWindow(int dayOfWeek, String start, String end) {
        this.dayOfWeek = dayOfWeek;
        this.start = start;
        this.end = end;
    }
}
