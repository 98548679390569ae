/*
 * Modifier element that pairs a LocalKey with a SnapshotState; AttachedLocalProvider serves that
 * state for the key.
 */
package app.compose.modifierlocal;

import app.layout.insets.SnapshotState;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.Modifier;

public interface LocalStateHolder<T> extends Modifier.Element {
    @NotNull
    LocalKey<T> getKey();

    SnapshotState getState();
}
