package app.fenrara;

import fenrara.ExtenderSetupViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the test-position tutorial. The route is the repositioning one while isPollingActive is
 * true, and the plain one otherwise.
 */
public final class TutorialTrackingAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;
    public final x5.k0_2 navController;

    public TutorialTrackingAction(ExtenderSetupViewModel extenderSetupViewModel, x5.k0_2 navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        x5.k0_2 navController = this.navController;
        if (extenderSetupViewModel.isPollingActive) {
            Screen screen = Screen.HOME;
            x5.k0_2.g(navController, "wifi_repositioning_tutorial_test_position");
        } else {
            Screen screen2 = Screen.HOME;
            x5.k0_2.g(navController, "wifi_tutorial_test_position");
        }
        return Unit.INSTANCE;
    }
}
