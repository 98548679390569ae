/*
 * Modifier element that is handed a LocalLookup through notifyChanged, from which it can read
 * locals.
 */
package app.compose.modifierlocal;

import androidx.compose.ui.Modifier;

import org.jetbrains.annotations.NotNull;

public interface LocalChangeListener extends Modifier.Element {
    void notifyChanged(@NotNull LocalLookup localLookup);
}
