/*
 * Single-method predicate telling whether a non-null string matches.
 */
package app.links;

import org.jetbrains.annotations.NotNull;

public interface StringMatcher {
    boolean matches(@NotNull String value);
}
