/*
 * Confirm action for the room-naming form: it checks the typed name against the view model's
 * existing rooms, then either flags a duplicate or stores a new Room and navigates to add_room,
 * and it logs a validate event in both cases.
 */
package app.fenrara;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import analytics4.AnalyticsTracker;
import com.orange.care.mlb.model.Room;
import fenrara.ExtenderSetupViewModel;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class RoomNameConfirmAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final NavController navController;

    public RoomNameConfirmAction(ExtenderSetupViewModel extenderSetupViewModel, NavController navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        NavController navController = this.navController;
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        SnapshotStateList<Room> snapshotStateList = extenderSetupViewModel.getRooms();
        MutableState<String> mutableState = extenderSetupViewModel.getErrorMessage();
        boolean z = false;
        // An empty room list skips the scan and leaves z false, so any name is accepted.
        if (snapshotStateList == null || !snapshotStateList.isEmpty()) {
            ListIterator<Room> it = snapshotStateList.listIterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (StringsKt.equals(it.next().getRoomName(), StringsKt.trim((CharSequence) mutableState.getValue()).toString(), false)) {
                    z = true;
                    break;
                }
            }
        }
        // z is true when a match was found; it is written to the isDiscovering state and no
        // navigation happens.
        if (z) {
            // A room with this name already exists
            extenderSetupViewModel.isDiscovering().setValue(Boolean.valueOf(z));
        } else {
            // The new Room takes the untrimmed typed value, so surrounding spaces stay in the
            // stored name.
            extenderSetupViewModel.selectedRoom.setValue(new Room(mutableState.getValue(), null));
            Screen screen = Screen.HOME;
            navController.navigate("add_room");
        }
        AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.companion;
        // The same wifi or ethernet label rule as the cancel action applies, based on isCancelled.
        String str = extenderSetupViewModel.isCancelled ? "nommage_piece_repeteur_reseau_wifi" : "nommage_piece_repeteur_reseau_ethernet";
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "valider", str, "valider", null, null, null);
        return Unit.INSTANCE;
    }
}
