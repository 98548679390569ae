/*
 * Takes a Composer and an int and composes DashboardButtonItem again with the captured button,
 * label and enabled state.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardButtonContent implements Function2 {
    public final DashboardButton button;
    public final String label;
    public final boolean enabled;
    /**
     * Saved flags for the composable call; on each invoke they get bit 0 set before
     * updateChangedFlags.
     */
    public final int changed;

    public DashboardButtonContent(DashboardButton dashboardButton, String str, boolean z, int i) {
        this.button = dashboardButton;
        this.label = str;
        this.enabled = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument's value is ignored; a changed value of 2 is passed on as
        // updateChangedFlags of 3.
        DashboardScreensKt.DashboardButtonItem(this.button, this.label, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
