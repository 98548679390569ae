/*
 * Takes a Composer and an int mask and calls StatusComposables.showError again with the exception
 * captured at construction, ignoring the incoming mask.
 */
package app.ui.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorDetailComposable implements Function2 {
    public final Exception $error;

    /**
     * The int argument is discarded; only the exception is kept.
     */
    public ErrorDetailComposable(int i, Exception exc) {
        this.$error = exc;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags always come from updateChangedFlags(1), not from any stored or incoming mask.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        StatusComposables.showError(this.$error, composer, flags);
        return Unit.INSTANCE;
    }
}
