/*
 * Chooses which wifi test-position tutorial to open: when the view model's isPollingActive flag is
 * set it navigates to the repositioning variant, and otherwise to the standard one.
 */
package app.fenrara;

import fenrara.ExtenderSetupViewModel;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TutorialTrackingAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public TutorialTrackingAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        NavController navController = this.navController;
        // The flag is read at invoke time, so the same instance can route to either destination as
        // the view model changes.
        if (extenderSetupViewModel.isPollingActive) {
            Screen screen = Screen.HOME;
            navController.navigate("wifi_repositioning_tutorial_test_position");
        } else {
            Screen screen2 = Screen.HOME;
            navController.navigate("wifi_tutorial_test_position");
        }
        return Unit.INSTANCE;
    }
}
