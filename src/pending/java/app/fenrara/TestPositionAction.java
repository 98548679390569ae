/*
 * Callback that sends position tracking labelled "tester un autre emplacement" for the view model.
 * It then opens a test-position tutorial route chosen by the view model's isPollingActive flag.
 */
package app.fenrara;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class TestPositionAction implements Function0 {
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ TestPositionAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FenraRaTestResultScreenKt.sendPositionTracking(this.viewModel, "tester un autre emplacement");
        // When true, it opens "wifi_repositioning_tutorial_test_position"; when false,
        // "wifi_tutorial_test_position". Tracking is sent before either navigation.
        if (this.viewModel.isPollingActive) {
            // Reading Destination.HOME initializes Destination if needed; the route is a literal.
            Destination.HOME.getClass();
            this.navigator.navigate("wifi_repositioning_tutorial_test_position");
        } else {
            Destination.HOME.getClass();
            this.navigator.navigate("wifi_tutorial_test_position");
        }
        return Unit.INSTANCE;
    }
}
