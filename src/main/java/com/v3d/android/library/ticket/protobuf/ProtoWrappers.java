package com.v3d.android.library.ticket.protobuf;

import com.google.protobuf.DoubleValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;

/**
 * Utility methods building protobuf wrapper values.
 */
public final class ProtoWrappers {

    /**
     * Converts a Double into a DoubleValue protobuf
     *
     * @param value Value to convert
     * @return Resulting {@link DoubleValue}
     */
    public static DoubleValue toDoubleValue(Double value) {
        // value must not be null: it is unboxed to a primitive double for setValue, so null throws
        // a NullPointerException.
        return DoubleValue.newBuilder().setValue(value).build();
    }

    /**
     * Converts an Integer into an Int32Value protobuf
     *
     * @param value Value to convert
     * @return Resulting {@link Int32Value}
     */
    public static Int32Value toInt32Value(Integer value) {
        return Int32Value.newBuilder().setValue(value).build();
    }

    /**
     * Converts a nullable String into a nullable StringValue protobuf
     *
     * @param value Value to convert
     * @return Resulting {@link StringValue}
     */
    public static StringValue toStringValue(String value) {
        // Unlike the numeric helpers, null is accepted and gives null back rather than a wrapper,
        // so callers must check before setting the result on a message.
        if (value != null) {
            return StringValue.newBuilder().setValue(value).build();
        } else {
            return null;
        }
    }
}
