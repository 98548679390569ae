/*
 * Takes a Composer and an int mask and redraws the loading screen through
 * StatusComposables.showLoadingScreen.
 */
package app.ui.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyStateComposable implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are fixed at updateChangedFlags(7) whatever mask the caller passes, since the
        // incoming int is read and dropped.
        StatusComposables.showLoadingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
