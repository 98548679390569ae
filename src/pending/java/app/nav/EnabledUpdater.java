/*
 * Function that enables the controller's view only when the controller is initialized and its back
 * stack holds more than one entry; a size of 1 disables it, 2 enables it. Returns Unit.
 */
package app.nav;

import app.window.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnabledUpdater implements Function0 {
    public final NavController2 viewModel;

    public EnabledUpdater(NavController2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        NavController2 vm = this.viewModel;
        NetworkUtils networkUtils = vm.view;
        NavController2 vm2 = this.viewModel;
        boolean enabled = vm2.initialized && vm2.getBackStackSize() > 1;
        networkUtils.setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
