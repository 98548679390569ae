/*
 * Converts a boxed byte to its unsigned decimal text; for example, -1 becomes "255" and 127 stays
 * "127".
 */
package app.util;

import kotlin.jvm.functions.Function1;

public final class UnsignedByteToString implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // Unboxing requires a Byte argument; anything else throws ClassCastException.
        int value2 = (byte) value;
        return String.valueOf(value2 & 255);
    }
}
