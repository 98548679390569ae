package app.kpi2;

import java.util.List;

/**
 * Reads and writes the ';'-separated sample lines exchanged with the mScore service. A column past
 * the end of a line, or left empty, is absent (null); a column that holds no number throws
 * NumberFormatException, which fails the caller's whole batch.
 */
public final class SampleFormatter {

    private SampleFormatter() {
    }

    private static String columnAt(int index, String[] values) {
        if (values == null || index < 0 || index >= values.length) {
            return null;
        }
        String value = values[index].trim();
        return value.isEmpty() ? null : value;
    }

    public static Integer parseIntAt(int index, String[] values) {
        String value = columnAt(index, values);
        return value == null ? null : Integer.valueOf(value);
    }

    public static Long parseLongAt(int index, String[] values) {
        String value = columnAt(index, values);
        return value == null ? null : Long.valueOf(value);
    }

    public static Double parseDoubleAt(int index, String[] values) {
        String value = columnAt(index, values);
        return value == null ? null : Double.valueOf(value);
    }

    public static Float parseFloatAt(int index, String[] values) {
        String value = columnAt(index, values);
        return value == null ? null : Float.valueOf(value);
    }

    /** One sample per line, each ended by a new line. */
    public static String serialize(List<?> samples) {
        StringBuilder builder = new StringBuilder();
        for (Object sample : samples) {
            builder.append(nullToEmpty(sample)).append('\n');
        }
        return builder.toString();
    }

    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Outcome of parsing a batch of samples: cause is null on success and items then holds every
     * sample; on failure items is empty.
     */
    public static final class BatchFailure {
        public final Exception cause;
        public final List items;

        public BatchFailure(Exception cause, List items) {
            this.cause = cause;
            this.items = items;
        }
    }
}
