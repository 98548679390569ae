/*
 * Key that identifies a modifier local; its factory gives the value findLocal returns when no
 * ancestor provider holds the key.
 */
package app.compose.modifierlocal;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public abstract class LocalKey<T> {
    @NotNull
    public final Function0<T> factory;

    public LocalKey(Function0 function0) {
        this.factory = function0;
    }

    // Placeholder constructor; always throws.
    public LocalKey() {
        throw null;
    }
}
