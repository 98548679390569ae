package app.fenrara;

import analytics.Tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class RepeaterConfirmAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public RepeaterConfirmAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The "no" choice is tracked first. repeaterDeclined is then set before navigation, so it
        // is already true when the prerequisite route opens.
        Tracker.trackEvent(496, "instal_rep_confirmation", "non", "choix_reseau_installation_repeteur", "non", null, null, null);
        this.viewModel.repeaterDeclined = true;
        ExtenderRoute route = ExtenderRoute.HOME;
        this.navController.navigate("wifi_prerequisite");
        return Unit.INSTANCE;
    }
}
