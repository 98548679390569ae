/*
 * Holds a Referent weakly, so this wrapper does not keep it from being garbage-collected; once it
 * is collected, ref.get() returns null.
 */
package app.compose;

import java.lang.ref.WeakReference;

import app.reference.Referent;

import org.jetbrains.annotations.NotNull;

public final class WeakRef
<T> {
    @NotNull
    public final WeakReference<T> ref;

    public WeakRef(@NotNull Referent target) {
        this.ref = new WeakReference(target);
    }
}
