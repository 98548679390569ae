/*
 * When invoked as a no-argument callback, shows the standby exit dialog for the given context and
 * Homelan view model.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard3.DashboardStatusKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomelanRefreshAction implements Function0 {
	public final HomelanVM viewModel;
	public final Context context;

	public HomelanRefreshAction(Context context, HomelanVM viewModel) {
		this.context = context;
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke() {
		DashboardStatusKt.showStandbyExitDialog(context, viewModel);
		return Unit.INSTANCE;
	}
}
