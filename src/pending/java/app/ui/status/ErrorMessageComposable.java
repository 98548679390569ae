/*
 * Takes a Composer and an int mask and runs StatusComposables.showError once more for the stored
 * exception; the mask it receives plays no part.
 */
package app.ui.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorMessageComposable implements Function2 {
    public final Exception $error;

    /**
     * Only the exception is stored; the int passed here is dropped.
     */
    public ErrorMessageComposable(int i, Exception exc) {
        this.$error = exc;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constant 1 goes through updateChangedFlags on every call, independent of
        // construction or caller.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        StatusComposables.showError(this.$error, composer, flags);
        return Unit.INSTANCE;
    }
}
