package app.fenrara;

import app.nav.NavController2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class WifiWiringAction implements Function0 {
    public final /* synthetic */ NavController2 navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ WifiWiringAction(ExtenderSetupViewModel extenderSetupViewModel, NavController2 navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Polling active selects the repositioning wiring route. Otherwise the first-install
        // wiring route is used. Both branches return Unit.
        if (this.viewModel.isPollingActive) {
            Destination.HOME.getClass();
            NavController2.navigate(this.navigator, "wifi_repositioning_wiring");
        } else {
            Destination.HOME.getClass();
            NavController2.navigate(this.navigator, "wifi_wiring");
        }
        return Unit.INSTANCE;
    }
}
