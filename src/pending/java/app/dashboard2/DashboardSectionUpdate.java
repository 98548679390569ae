/*
 * Restart callback that takes a Composer and an int, then calls DashboardScreen again with the
 * captured dashboard and expanded flag.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardSectionUpdate implements Function2 {
	public final boolean expanded;
	public final Dashboard dashboard;
	public final int changed;

	public DashboardSectionUpdate(int changed, Dashboard dashboard, boolean expanded) {
		this.dashboard = dashboard;
		this.expanded = expanded;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composer, Object arg) {
		((Integer) (arg)).intValue();
		// The argument order is flags, composer, dashboard, expanded. The stored mask is ORed with
		// 1 before updateChangedFlags, so 6 becomes 7.
		DashboardScreenKt.DashboardScreen(RecomposeScopeImplKt.updateChangedFlags((changed | 1)), (Composer) (composer), dashboard, expanded);
		return Unit.INSTANCE;
	}
}
