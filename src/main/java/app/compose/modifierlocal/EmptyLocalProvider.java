/*
 * Provider that holds no locals: hasLocal is false for every key and getLocal throws
 * IllegalStateException, so callers must check hasLocal first. EMPTY is the shared instance that
 * LocalProviderNode returns by default.
 */
package app.compose.modifierlocal;

import org.jetbrains.annotations.NotNull;

public final class EmptyLocalProvider extends LocalProvider {
    @NotNull
    public static final EmptyLocalProvider EMPTY = new EmptyLocalProvider();

    @Override // app.compose.modifierlocal.LocalProvider
    public boolean hasLocal(@NotNull LocalKey<?> key) {
        return false;
    }

    @Override // app.compose.modifierlocal.LocalProvider
    public <T> T getLocal(@NotNull LocalKey<T> key) {
        throw new IllegalStateException("");
    }
}
