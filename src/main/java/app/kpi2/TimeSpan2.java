package app.kpi2;

/**
 * Time span between a start and an end time.
 *
 */
public final class TimeSpan2 {

    /**
     * Start time in milliseconds.
     */
    public final long startMillis;

    /**
     * End time in milliseconds.
     */
    public final long endMillis;

    /**
     * Constructor.
     * @param startMillis start time in milliseconds
     * @param endMillis end time in milliseconds
     */
    public TimeSpan2(long startMillis, long endMillis) {
        // Neither value is checked; an end before the start is kept as given.
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

}
