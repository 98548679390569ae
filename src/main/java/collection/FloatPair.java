/*
 * Holds two floats in one long. pack puts the raw bits of first in the high 32 bits and second in
 * the low 32, and format unpacks them the same way for toString. equals and hashCode look only at
 * these bits, so pairs holding 0.0f and -0.0f differ, and NaNs with identical bits compare equal.
 */
package collection;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
public final class FloatPair {

    @JvmField
    public final long bits;

    public FloatPair(long bits) {
        this.bits = bits;
    }

    public static long pack(float first, float second) {
        long firstBits = Float.floatToRawIntBits(first);
        // The mask stops the sign extension of second's int bits, for example for -1.0f, from
        // filling the high half. Shifting firstBits by 32 drops its own extension bits.
        return Float.floatToRawIntBits(second) & 0xffffffffL | firstBits << 32;
    }

    @NotNull
    public static String format(long packed) {
        return "(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) (packed & 4294967295L)) + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatPair) {
            long otherBits = ((FloatPair) obj).bits;
            if (this.bits == otherBits) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(bits);
    }

    @Override
    @NotNull
    public final String toString() {
        return format(bits);
    }
}
