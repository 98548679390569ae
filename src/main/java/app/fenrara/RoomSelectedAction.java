/*
 * Two-way callback chosen by mode. Mode 0 stores the chosen Room into the view model's
 * selectedRoom state and records a room-choice analytics event. Any other mode opens an
 * O2ContractAction's link with contract-management labels. receiver and argument are cast per
 * branch, so the pair given to the constructor must match the mode.
 */
package app.fenrara;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import analytics4.AnalyticsTracker;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.mlb.model.Room;
import com.orange.care.o2.model.o2.details.O2ContractAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class RoomSelectedAction implements Function0<Unit> {
    public final /* synthetic */ Object argument;
    public final /* synthetic */ Object receiver;
    /**
     * Only 0 selects the room branch; any other value opens the contract link.
     */
    public final /* synthetic */ int mode;

    public /* synthetic */ RoomSelectedAction(int i, Object obj, Object obj2) {
        this.mode = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                ExtenderSetupViewModel extenderSetupViewModel = (ExtenderSetupViewModel) this.receiver;
                Room room = (Room) this.argument;
                ((MutableState) extenderSetupViewModel.selectedRoom).setValue(room);
                AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.companion;
                // The room name fills two label slots, and isCancelled picks the wifi label when
                // true and the ethernet one when false. room must be non-null, since getRoomName
                // is called on it.
                AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", room.getRoomName(), extenderSetupViewModel.isCancelled ? "choix_piece_repeteur_repeteur_reseau_wifi" : "choix_piece_repeteur_reseau_ethernet", room.getRoomName(), null, null, null);
                return Unit.INSTANCE;
            default:
                O2ContractAction o2ContractAction = (O2ContractAction) this.receiver;
                Context context = (Context) this.argument;
                Link link = o2ContractAction.getLink();
                // Without a link nothing opens. A null name is sent as "" in both label slots.
                if (link != null) {
                    LinkOpener linkOpener = new LinkOpener(link);
                    String name = o2ContractAction.getName();
                    if (name == null) {
                        name = "";
                    }
                    String name2 = o2ContractAction.getName();
                    linkOpener.open(context, "gestion_contrat", name, name2 == null ? "" : name2, "offreoptions_accueil", null, null, null, null);
                }
                return Unit.INSTANCE;
        }
    }
}
