package com.v3d.zalveren.internal.kpi;

import app.kpi2.TelemetryUtils;

public final class StringAppender {

    /**
     * Appends the converted string, then the suffix, to the StringBuilder
     *
     * @param value   {@link String} value to be appended
     * @param builder {@link StringBuilder} to be used for appending
     * @param suffix  {@link String} char sequence which will be appended to StringBuilder after string
     */
    public static void append(String value, String suffix, StringBuilder builder) {
        // The suffix is appended even for a null value, keeping separators aligned. Here the
        // parameters run value, suffix, builder, unlike IntegerAppender.
        builder.append(TelemetryUtils.toStringOrNull(value));
        builder.append(suffix);
    }
}
