/*
 * Combines an intermediate result with a target into a possibly null output.
 */
package app.functional;

import org.jetbrains.annotations.Nullable;

public interface Reducer<S, I, O> {
    @Nullable
    O reduce(I result, S target);
}
