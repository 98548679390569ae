/*
 * Static helpers that wrap boxed Java values in PassiveInformation value messages built through
 * their builders.
 */
package app.kpi2;

import com.v3d.android.library.mscore.passive_information.PassiveInformation$Int32Value;
import com.v3d.android.library.mscore.passive_information.PassiveInformation$Int64Value;
import com.v3d.android.library.mscore.passive_information.PassiveInformation$StringValue;

public abstract class PassiveInfoValueFactory {

    public static PassiveInformation$Int32Value toInt32Value(Integer value) {
        // A null Integer gives null rather than a message with a default value, so callers can
        // tell "absent" from zero.
        if (value != null) {
            return PassiveInformation$Int32Value.newBuilder()
                    .setValue(value.intValue())
                    .build();
        }
        return null;
    }

    /**
     * Expects a non-null value: unboxing a null Long with longValue() throws NullPointerException
     * before any builder is used.
     */
    public static PassiveInformation$Int64Value toInt64Value(Long value) {
        return PassiveInformation$Int64Value.newBuilder()
                .setValue(value.longValue())
                .build();
    }

    public static PassiveInformation$StringValue toStringValue(String value) {
        // A null String gives null, the same as toInt32Value does.
        if (value != null) {
            return PassiveInformation$StringValue.newBuilder()
                    .setValue(value)
                    .build();
        }
        return null;
    }
}
