/*
 * Restart lambda that redraws a dashboard push by calling DashboardPushRenderer.renderPush with
 * the captured push. The composer's changed int is ignored; the captured $$changed, ORed with 1
 * and passed through updateChangedFlags, is used instead.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardPushContent implements Function2 {
    public final DashboardPush $push;
    public final int $$changed;

    public DashboardPushContent(DashboardPush dashboardPush, int i) {
        this.$push = dashboardPush;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        DashboardPushRenderer.renderPush(this.$push, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
