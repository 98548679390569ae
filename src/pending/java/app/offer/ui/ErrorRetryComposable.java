/*
 * Compose restart lambda that redraws the captured exception through the same
 * ErrorViewKt.ErrorContent call that ErrorComposable uses.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorRetryComposable implements Function2 {
    public final Exception error;

    public ErrorRetryComposable(int i, Exception exc) {
        this.error = exc;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // Only the force bit 1 is passed, so no other changed flags reach ErrorContent.
        int update = RecomposeScopeImplKt.updateChangedFlags(1);
        ErrorViewKt.ErrorContent(error, composer, update);
        return Unit.INSTANCE;
    }
}
