package com.v3d.zalveren.internal.kpi;

import app.kpi2.TelemetryUtils;

public final class IntegerAppender {

    /**
     * Appends the converted value, then the suffix, to the StringBuilder
     *
     * @param value   {@link Integer} value to be appended
     * @param builder {@link StringBuilder} to be used for appending
     * @param suffix  {@link String} char sequence which will be appended to StringBuilder after the value
     */
    public static void append(Integer value, StringBuilder builder, String suffix) {
        // The suffix is appended even for a null value, keeping later separators in place. Here
        // the parameters run value, builder, suffix.
        builder.append(TelemetryUtils.toStringOrNull(value));
        builder.append(suffix);
    }
}
