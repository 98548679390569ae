package app.contract.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * Sorts on the negation of StringsKt.q(value, ":usageCode"). Because false orders before true,
 * strings for which q returns true come first.
 */
public final class UsageCodeComparator<T> implements Comparator {

    @Override
    public final int compare(Object p1, Object p2) {
        // The element is cast to String, so a non-String element throws ClassCastException.
        Comparable comparable1 = StringsKt.q((String) p1, ":usageCode") ^ true;
        Comparable comparable2 = StringsKt.q((String) p2, ":usageCode") ^ true;
        return ComparisonsKt.compareValues(comparable1, comparable2);
    }
}
