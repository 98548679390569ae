/*
 * Callback that picks the tutorial route from the view model's isPollingActive flag: true
 * navigates to wifi_repositioning_tutorial_test_position, false to wifi_tutorial_test_position.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class TutorialTestPositionAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public TutorialTestPositionAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The flag is read once per invoke, so the branch follows the view model's state at call
        // time rather than at construction.
        boolean repositioning = this.viewModel.isPollingActive;
        NavController navController = this.navController;
        if (repositioning) {
            Screen route = Screen.HOME;
            navController.navigate("wifi_repositioning_tutorial_test_position");
        } else {
            Screen route = Screen.HOME;
            navController.navigate("wifi_tutorial_test_position");
        }
        return Unit.INSTANCE;
    }
}
