/*
 * Takes a Composer and an int and composes the contract section from DashboardContractScreensKt
 * again with the captured dashboard and enabled flag.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardSummaryContent implements Function2 {
    public final boolean enabled;
    public final Dashboard dashboard;
    public final int changed;

    /**
     * The constructor takes the flags first and the boolean last, unlike the field order, so
     * callers must match this order.
     */
    public DashboardSummaryContent(int i, Dashboard dashboard, boolean z) {
        this.enabled = z;
        this.dashboard = dashboard;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The target takes the flags first, then the composer, dashboard and enabled; changed 4
        // becomes updateChangedFlags(5).
        DashboardContractScreensKt.attachContractSection(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.dashboard, this.enabled);
        return Unit.INSTANCE;
    }
}
