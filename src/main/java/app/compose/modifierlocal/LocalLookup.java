/*
 * Resolves the value bound to a LocalKey; LocalProviderNode supplies the default implementation,
 * which walks ancestors.
 */
package app.compose.modifierlocal;

import org.jetbrains.annotations.NotNull;

public interface LocalLookup {
    <T> T findLocal(@NotNull LocalKey<T> localKey);
}
