/*
 * Restart lambda that calls DashboardStatusKt.showStatusBanner again with the stored state
 * whenever Compose recomposes its scope. ConvergenceContent makes the same call with the same kind
 * of arguments.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.state.DashboardKoZenlaniaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateContent implements Function2 {
    /**
     * State handed unchanged to showStatusBanner on each restart, together with the composer that
     * invoke receives.
     */
    public final DashboardKoZenlaniaCompose state;

    public StateContent(DashboardKoZenlaniaCompose dashboardKoZenlaniaCompose, int i) {
        this.state = dashboardKoZenlaniaCompose;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is ignored, and RecomposeScopeImplKt.updateChangedFlags(1) is always passed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DashboardStatusKt.showStatusBanner(this.state, composer, changed);
        return Unit.INSTANCE;
    }
}
