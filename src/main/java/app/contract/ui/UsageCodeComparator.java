package app.contract.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * Sorts on the negation of StringsKt.contains(value, ":usageCode"). Because false orders before true,
 * strings for which contains returns true come first.
 */
public final class UsageCodeComparator<T> implements Comparator {

    @Override
    public final int compare(Object p1, Object p2) {
        // The element is cast to String, so a non-String element throws ClassCastException.
        Comparable comparable1 = StringsKt.contains((String) p1, ":usageCode", false) ^ true;
        Comparable comparable2 = StringsKt.contains((String) p2, ":usageCode", false) ^ true;
        return ComparisonsKt.compareValues(comparable1, comparable2);
    }
}
