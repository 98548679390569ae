package app.fenrara;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import analytics4.AnalyticsTracker;
import com.orange.care.mlb.model.Room;
import fenrara.ExtenderSetupViewModel;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Confirm handler for the room-name form: a name that matches an existing room raises the
 * duplicate flag, otherwise it becomes the selected room and navigation goes to "add_room".
 */
public final class RoomNameConfirmAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;
    public final x5.k0_2 navController;

    public RoomNameConfirmAction(ExtenderSetupViewModel extenderSetupViewModel, x5.k0_2 navController) {
        this.viewModel = extenderSetupViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        x5.k0_2 navController = this.navController;
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        SnapshotStateList<Room> snapshotStateList = extenderSetupViewModel.rooms;
        a2_2 mutableState = extenderSetupViewModel.errorMessage;
        boolean z = false;
        if (snapshotStateList == null || !snapshotStateList.isEmpty()) {
            ListIterator<Room> it = snapshotStateList.listIterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (StringsKt.y(it.next().getRoomName(), StringsKt.trim((String) ((n4_2) mutableState).getValue()).toString())) {
                    z = true;
                    break;
                }
            }
        }
        if (z) {
            // A room with this name already exists
            extenderSetupViewModel.isDiscovering.setValue(Boolean.valueOf(z));
        } else {
            // The new room gets the untrimmed text, so leading or trailing spaces carry into the
            // selection.
            extenderSetupViewModel.selectedRoom.setValue(new Room((String) ((n4_2) mutableState).getValue(), null, 2, null));
            Screen screen = Screen.HOME;
            x5.k0_2.g(navController, "add_room");
        }
        // Tracking fires on both outcomes, with isCancelled choosing the wifi or ethernet label.
        AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.Companion;
        String str = extenderSetupViewModel.isCancelled ? "nommage_piece_repeteur_reseau_wifi" : "nommage_piece_repeteur_reseau_ethernet";
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "valider", str, "valider", null, null, null);
        return Unit.INSTANCE;
    }
}
