/*
 * Callback that records an analytics event with the fixed labels shown, marks the view model as
 * cancelled, then navigates to the wifi_prerequisite route, returning Unit.
 */
package app.fenrara;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class RepeaterConfirmAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public RepeaterConfirmAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AnalyticsTracker.trackEvent(496, "instal_rep_confirmation", "non", "choix_reseau_installation_repeteur", "non", null, null, null);
        // isCancelled is set before navigating, so the flag is already true when the
        // wifi_prerequisite navigation runs.
        this.viewModel.isCancelled = true;
        Screen route = Screen.HOME;
        this.navController.navigate("wifi_prerequisite");
        return Unit.INSTANCE;
    }
}
