/*
 * Click handler that records an add-room analytics event and then opens the "new_room" route on
 * the captured NavController. The view model supplies only the flag that picks the event labels.
 */
package app.fenrara;

import analytics4.AnalyticsTracker;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class AddRoomAction implements Function0<Unit> {
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ AddRoomAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController2) {
        this.viewModel = extenderSetupViewModel;
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.companion;
        // When isCancelled is true, both label slots get the wifi labels; when it is false, both
        // get the ethernet labels.
        boolean z = this.viewModel.isCancelled;
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "ajout_piece", z ? "choix_piece_repeteur_repeteur_reseau_wifi" : "choix_piece_repeteur_reseau_ethernet", z ? "nommage_piece_repeteur_reseau_wifi" : "nommage_piece_repeteur_reseau_ethernet", null, null, null);
        // Reading Screen.HOME initializes the Screen class if it is not yet loaded. The route
        // itself is the literal on the next line.
        Screen.HOME.getClass();
        this.navigator.navigate("new_room");
        return Unit.INSTANCE;
    }
}
