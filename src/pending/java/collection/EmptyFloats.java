/*
 * Exposes a shared zero-length float array. The static block first runs the table setup for size
 * 0. sizeToCapacity(0) is 0 + (-1 / 7) = 0, so bitMask stays 0, groups2 is EMPTY_GROUPS and no
 * fill happens. EMPTY_FLOATS is assigned last.
 */
package collection;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class EmptyFloats {

    @NotNull
    public static final float[] EMPTY_FLOATS;

    static {
        long[] groups = TableUtils2.EMPTY_GROUPS;
        int capacity = TableUtils2.sizeToCapacity(0);
        int bitMask = capacity > 0 ? Math.max(7, TableUtils2.bitMask(capacity)) : 0;
        long[] groups2 = bitMask == 0 ? TableUtils2.EMPTY_GROUPS : new long[((bitMask + 15) & (-8)) >> 3];
        if (bitMask != 0) {
            ArraysKt.fill(groups2, -9187201950435737472L, 0, groups2.length);
        }
        int i = bitMask >> 3;
        int i2 = (bitMask & 7) << 3;
        groups2[i] = (255L << i2) | ((~(255L << i2)) & groups2[i]);
        float[] values = new float[bitMask];
        EMPTY_FLOATS = new float[0];
    }
}
