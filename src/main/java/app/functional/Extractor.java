/*
 * Derives an output from an input; extract may return null.
 */
package app.functional;

import org.jetbrains.annotations.Nullable;

public interface Extractor<S, O> {
    @Nullable
    O extract(S input);
}
