/*
 * Predicate over nullable strings that also exposes a shared ImageMimeTypeFilter instance as
 * DEFAULT_FILTER.
 */
package app.image;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringFilter {
    @JvmField
    @NotNull
    ImageMimeTypeFilter DEFAULT_FILTER = new ImageMimeTypeFilter();

    /**
     * Implementations must accept a null argument.
     */
    boolean matches(@Nullable String str);
}
