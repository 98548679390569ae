/*
 * Restart lambda for DashboardPushRenderer.renderCommercialPush. When Compose recomposes its
 * scope, invoke calls renderCommercialPush again with the stored push, the changed flags and the
 * composer it is given.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PushContent implements Function2 {
    public final DashboardPush push;
    /**
     * Flags from the renderCommercialPush call that created this object.
     */
    public final int $changed;

    public PushContent(DashboardPush dashboardPush, int i) {
        this.push = dashboardPush;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. For example, stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DashboardPushRenderer.renderCommercialPush(this.push, composer, changed);
        return Unit.INSTANCE;
    }
}
