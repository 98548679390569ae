package com.v3d.zalveren.internal.kpi.proto;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.DoubleValue;
import fr.v3d.model.proto.FloatValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.StringValue;

/**
 * Puts a KPI value into the optional wrapper message that the result protocol carries it in, and
 * takes it out again. A missing value (null) stays missing both ways.
 */
public final class ProtocolBufferWrapper {

    private ProtocolBufferWrapper() {
    }

    public static StringValue getValue(String value) {
        return value == null ? null : new StringValue(value);
    }

    public static Int32Value getValue(Integer value) {
        return value == null ? null : new Int32Value(value);
    }

    public static Int64Value getValue(Long value) {
        return value == null ? null : new Int64Value(value);
    }

    public static BoolValue getValue(Boolean value) {
        return value == null ? null : new BoolValue(value);
    }

    public static DoubleValue getValue(Double value) {
        return value == null ? null : new DoubleValue(value);
    }

    public static FloatValue getValue(Float value) {
        return value == null ? null : new FloatValue(value);
    }

    public static String getValue(StringValue value) {
        return value == null ? null : value.value;
    }

    public static Integer getValue(Int32Value value) {
        return value == null ? null : value.value;
    }

    public static Long getValue(Int64Value value) {
        return value == null ? null : value.value;
    }

    public static Boolean getValue(BoolValue value) {
        return value == null ? null : value.value;
    }

    public static Double getValue(DoubleValue value) {
        return value == null ? null : value.value;
    }

    public static Float getValue(FloatValue value) {
        return value == null ? null : value.value;
    }

    /** An int32 value read as a long (durations kept in milliseconds). */
    public static Long getLongValueFromInt32(Int32Value value) {
        return value == null || value.value == null ? null : Long.valueOf(value.value.longValue());
    }
}
