/*
 * Accumulates indicator items, dropping null additions, and counts how many carry a non-null
 * value. The items list is public and mutable, so direct adds to it skip the null filter.
 */
package app.functional;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ResultCollector<P extends IndicatorBase<T, ?, ?>, T> {

    @NotNull
    public final ArrayList<P> items = new ArrayList<>();

    public final void add(@Nullable P elem) {
        if (elem != null) {
            items.add(elem);
        }
    }

    public final int countWithResult() {
        int result = 0;
        for (P bar : items) {
            if (bar.value != null) {
                result++;
            }
        }
        return result;
    }
}
