package com.v3d.zalveren.internal.kpi.part;

import app.kpi2.TelemetryUtils;

public final class LongAppender {

    /**
     * A method to format and then append a long
     * @param value : the long to append
     * @param stringBuilder : the input string builder
     * @param ending : ending string
     */
    public static void appendLong(Long value, StringBuilder stringBuilder, String ending){
        // The ending is always appended after the formatted value, including when value is null.
        stringBuilder.append(TelemetryUtils.toStringOrNull(value));
        stringBuilder.append(ending);
    }

}
