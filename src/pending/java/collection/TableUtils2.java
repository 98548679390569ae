/*
 * Sizing rules for the tables. bitMask rounds up to all ones below the top bit, so 10 gives 15.
 * capacityToLimit keeps i − i/8, so 15 gives 14, with 7 giving 6. nextCapacity turns 0 into 6 and
 * 7 into 15. sizeToCapacity adds one slot per seven, so 10 gives 11 and 7 gives 8.
 */
package collection;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class TableUtils2 {

    @JvmField
    @NotNull
    public static final long[] EMPTY_GROUPS = {-9187201950435737345L, -1L};

    @NotNull
    public static final PairMap EMPTY_TABLE = new PairMap<>(0);

    public static final int bitMask(int i) {
        return i > 0 ? -1 >>> Integer.numberOfLeadingZeros(i) : 0;
    }

    public static final int capacityToLimit(int i) {
        return i == 7 ? 6 : i - (i / 8);
    }

    @NotNull
    public static final <K, V> PairMap<K, V> emptyMap() {
        return new PairMap<>(null);
    }

    public static final int nextCapacity(int i) {
        return i == 0 ? 6 : (i * 2) + 1;
    }

    public static final int sizeToCapacity(int i) {
        return i == 7 ? 8 : i + ((i - 1) / 7);
    }
}
