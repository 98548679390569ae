/*
 * Provides one local for the key fixed at construction. Its value is read from valueState, which
 * is built from p4_2.g(null) and read through n4_2.getValue.
 */
package app.compose.modifierlocal;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.p4_2;

import app.cancel.Assertions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StateLocalProvider extends LocalProvider {
    @NotNull
    public final LocalKey<?> key;
    @NotNull
    public final MutableState valueState;

    public StateLocalProvider(@NotNull LocalKey<?> key) {
        this.key = key;
        this.valueState = p4_2.g(null);
    }

    @Override // app.compose.modifierlocal.LocalProvider
    public boolean hasLocal(@NotNull LocalKey<?> key) {
        // Reference comparison: only the exact key instance given to the constructor matches.
        return key == this.key;
    }

    @Override // app.compose.modifierlocal.LocalProvider
    @Nullable
    public <T> T getLocal(@NotNull LocalKey<T> key) {
        // getLocal applies the same reference test as hasLocal, so callers should confirm with
        // hasLocal before calling it.
        boolean sameKey = key == this.key;
        if (!sameKey) {
            Assertions.check("Check failed.");
        }
        // valueState must be an n4_2 at run time; otherwise this cast throws ClassCastException.
        Object value = ((n4_2) this.valueState).getValue();
        // Both branches return the stored value, and a stored null comes back as null.
        if (value != null) {
            return (T) value;
        }
        return null;
    }
}
