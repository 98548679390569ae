/*
 * Takes a Composer and an int and composes DashboardAltWebContent again with the captured modifier
 * and dashboard.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardModifierContent implements Function2 {
    public final Modifier modifier;
    public final Dashboard dashboard;
    public final int changed;

    public DashboardModifierContent(Modifier modifier, Dashboard dashboard, int i) {
        this.modifier = modifier;
        this.dashboard = dashboard;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Argument order and flag handling match the header content; only the target composable
        // differs, and changed 8 becomes 9 here as well.
        DashboardScreenKt.DashboardAltWebContent(this.modifier, this.dashboard, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
