/*
 * Contract that returns a non-null ViewModelStore for a given string key.
 */
package app.nav;

import androidx.lifecycle.ViewModelStore;

import org.jetbrains.annotations.NotNull;

public interface StoreProvider {
    @NotNull
    ViewModelStore getStore(@NotNull String s);
}
