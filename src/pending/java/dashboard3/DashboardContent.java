/*
 * Restart lambda for DashboardPushRenderer.renderDashboard. When Compose recomposes the scope,
 * invoke calls renderDashboard again with the stored dashboard, title and changed flags, using the
 * composer it receives.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardContent implements Function2 {
    public final Dashboard dashboard;
    /**
     * Title string passed back to renderDashboard with the dashboard on each restart.
     */
    public final String title;
    /**
     * Flags from the first renderDashboard call.
     */
    public final int $changed;

    public DashboardContent(Dashboard dashboard, String title, int i) {
        this.dashboard = dashboard;
        this.title = title;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. For example, stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DashboardPushRenderer.renderDashboard(this.dashboard, this.title, composer, changed);
        return Unit.INSTANCE;
    }
}
