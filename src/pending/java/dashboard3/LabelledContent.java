/*
 * Restart lambda for DashboardStatusKt.showStatusItem. When Compose recomposes its scope, invoke
 * calls showStatusItem again with the stored state and label, using the composer passed in.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.state.DashboardKoZenlaniaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelledContent implements Function2 {
    /**
     * State object passed as is on each restart.
     */
    public final DashboardKoZenlaniaCompose state;
    /**
     * Label passed to showStatusItem with the state on each restart.
     */
    public final String label;

    public LabelledContent(DashboardKoZenlaniaCompose dashboardKoZenlaniaCompose, String label, int i) {
        this.state = dashboardKoZenlaniaCompose;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is ignored, and RecomposeScopeImplKt.updateChangedFlags(1) is always passed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DashboardStatusKt.showStatusItem(this.state, this.label, composer, changed);
        return Unit.INSTANCE;
    }
}
