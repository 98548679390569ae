/*
 * Restart callback that takes a Composer and an int, then calls the contract info card composable
 * again with the captured dashboard.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardCardsUpdate implements Function2 {
	public final Dashboard dashboard;
	public final int changed;

	public DashboardCardsUpdate(Dashboard dashboard, int changed) {
		this.dashboard = dashboard;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composer, Object arg) {
		((Integer) (arg)).intValue();
		// The stored changed mask is ORed with 1 and passed through updateChangedFlags, so a
		// stored mask of 4 goes in as the result for 5.
		DashboardContractScreensKt.contractInfoCard(dashboard, (Composer) (composer), RecomposeScopeImplKt.updateChangedFlags((changed | 1)));
		return Unit.INSTANCE;
	}
}
