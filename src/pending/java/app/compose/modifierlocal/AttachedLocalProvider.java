/*
 * Serves the single key of the LocalStateHolder in node and returns that holder's state. No
 * constructor sets node, so it must be assigned before either method runs.
 */
package app.compose.modifierlocal;

import app.cancel.Assertions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AttachedLocalProvider extends LocalProvider {
    @NotNull
    public LocalStateHolder<?> node;

    @Override // app.compose.modifierlocal.LocalProvider
    public boolean hasLocal(@NotNull LocalKey<?> key) {
        // Keys are compared by reference, so a distinct key instance never matches, even one built
        // from the same factory.
        return key == this.node.getKey();
    }

    @Override // app.compose.modifierlocal.LocalProvider
    @Nullable
    public <T> T getLocal(@NotNull LocalKey<T> key) {
        if (key != this.node.getKey()) {
            Assertions.check("Check failed.");
        }
        // The SnapshotState object itself is returned, cast to T.
        return (T) this.node.getState();
    }
}
