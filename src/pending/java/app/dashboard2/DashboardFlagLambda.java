/*
 * Compose lambda that calls CaraibeScreen again for the captured dashboard and enabled flag.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardFlagLambda implements Function2 {
    public final int changed;
    public final boolean enabled;
    public final Dashboard dashboard;

    public DashboardFlagLambda(int i, Dashboard dashboard, boolean z) {
        this.dashboard = dashboard;
        this.enabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // CaraibeScreen takes the adjusted flags first, then composer, dashboard and enabled.
        // changed gets bit 0 ORed in, so 8 becomes 9.
        DashboardScreensKt.CaraibeScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.dashboard, this.enabled);
        return Unit.INSTANCE;
    }
}
