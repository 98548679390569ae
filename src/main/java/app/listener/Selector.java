/*
 * Supplies an optional item through get and checks a non-null item through test.
 */
package app.listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Selector<T> {
    @Nullable T get();

    boolean test(@NotNull T item);
}
