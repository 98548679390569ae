/*
 * Cancel action for the extender setup's room-naming form: it clears the errorMessage state, logs
 * a cancel analytics event and pops the navigation back stack.
 */
package app.fenrara;

import analytics4.AnalyticsTracker;
import fenrara.ExtenderSetupViewModel;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelRoomNameAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public CancelRoomNameAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        // The confirm action reads this state as the typed room name, so clearing it empties the
        // form's input.
        extenderSetupViewModel.setErrorMessage("");
        AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.companion;
        // When isCancelled is true the wifi label is used, and otherwise the ethernet label; the
        // flag is read at invoke time.
        String str = extenderSetupViewModel.isCancelled ? "nommage_piece_repeteur_reseau_wifi" : "nommage_piece_repeteur_reseau_ethernet";
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "annuler", str, "annuler", null, null, null);
        this.navController.popBackStack();
        return Unit.INSTANCE;
    }
}
