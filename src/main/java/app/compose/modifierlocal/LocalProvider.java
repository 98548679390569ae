/*
 * Source of locals for a node: hasLocal tells whether a key is held, and getLocal returns its
 * value.
 */
package app.compose.modifierlocal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LocalProvider {
    @Nullable
    public abstract <T> T getLocal(@NotNull LocalKey<T> localKey);

    public abstract boolean hasLocal(@NotNull LocalKey<?> localKey);
}
