/*
 * Turns a list into a one-argument Kotlin function that takes an index, reads the element at that
 * index and returns null.
 */
package app.carousel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ItemLookupAction implements Function1 {
    public final ArrayList $this_fastForEach;

    public ItemLookupAction(ArrayList arrayList) {
        this.$this_fastForEach = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number, and an index outside the list makes get throw.
        this.$this_fastForEach.get(((Number) obj).intValue());
        return null;
    }
}
