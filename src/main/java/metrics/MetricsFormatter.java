package metrics;

/** Timing log lines of the chat SDK's connection steps. */
public final class MetricsFormatter {

    private MetricsFormatter() {
    }

    /** The builder's text followed by the duration and its unit, e.g. "task time = 450 millis". */
    public static String formatDuration(long duration, String unit, StringBuilder builder) {
        return builder.append(duration).append(unit).toString();
    }
}
