/*
 * Compose lambda that calls MainScreen again for the captured dashboard with the changed flags it
 * was built with.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardHeaderLambda implements Function2 {
    public final int changed;
    public final Dashboard dashboard;

    public DashboardHeaderLambda(Dashboard dashboard, int i) {
        this.dashboard = dashboard;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed | 1 keeps every bit of changed and sets bit 0, for example turning 4 into 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardScreensKt.MainScreen(this.dashboard, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
