package app.fenrara;

import analytics4.AnalyticsTracker;
import fenrara.ExtenderSetupViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelRoomNameAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;
    public final x5.k0_2 navController;

    public CancelRoomNameAction(ExtenderSetupViewModel extenderSetupViewModel, x5.k0_2 navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    /**
     * Clears the entered name held in errorMessage, logs the cancel with the wifi or ethernet
     * label, and only then calls h() on the navigation controller.
     */
    @Override
    public final Object invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        extenderSetupViewModel.setErrorMessage("");
        AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.Companion;
        String str = extenderSetupViewModel.isCancelled ? "nommage_piece_repeteur_reseau_wifi" : "nommage_piece_repeteur_reseau_ethernet";
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "annuler", str, "annuler", null, null, null);
        this.navController.h();
        return Unit.INSTANCE;
    }
}
