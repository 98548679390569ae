/*
 * Takes a Composer and an int and composes a dashboard block in DashboardScreensKt again with the
 * captured dashboard.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardPanelContent implements Function2 {
    public final Dashboard dashboard;
    public final int changed;

    public DashboardPanelContent(Dashboard dashboard, int i) {
        this.dashboard = dashboard;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument is ignored; flags come from the captured changed value with bit 0 set,
        // so 10 becomes 11.
        DashboardScreensKt.OrangeEtMoiBlock(this.dashboard, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
