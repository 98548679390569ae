/*
 * Callback that opens one of two wiring routes on the captured NavController, chosen by the view
 * model's isPollingActive flag.
 */
package app.fenrara;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class WifiWiringAction implements Function0 {
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ WifiWiringAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // When true, it opens "wifi_repositioning_wiring"; when false, "wifi_wiring". No analytics
        // event is sent on either path.
        if (this.viewModel.isPollingActive) {
            // Reading Destination.HOME initializes Destination if needed; the route is the literal
            // below.
            Destination.HOME.getClass();
            this.navigator.navigate("wifi_repositioning_wiring");
        } else {
            Destination.HOME.getClass();
            this.navigator.navigate("wifi_wiring");
        }
        return Unit.INSTANCE;
    }
}
