/*
 * Two-way callback whose mode picks the work. Mode 0 stores a Room into the view model's
 * selectedRoom state. Any other mode opens the link of an O2ContractAction with
 * contract-management tracking labels. receiver and argument are untyped, so each branch casts
 * them, and a pair that does not match the mode throws ClassCastException on invoke.
 */
package app.fenrara;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.mlb.model.Room;
import com.orange.care.o2.model.o2.details.O2ContractAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class ContractLinkAction implements Function0 {
    /**
     * Only 0 is matched; every other value takes the contract-link branch.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object argument;
    public final /* synthetic */ Object receiver;

    public /* synthetic */ ContractLinkAction(int i, Object obj, Object obj2) {
        this.mode = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ExtenderSetupViewModel extenderSetupViewModel = (ExtenderSetupViewModel) this.receiver;
                Room room = (Room) this.argument;
                ((MutableState) extenderSetupViewModel.selectedRoom).setValue(room);
                return Unit.INSTANCE;
            default:
                O2ContractAction o2ContractAction = (O2ContractAction) this.receiver;
                Context context = (Context) this.argument;
                Link link = o2ContractAction.getLink();
                // With no link, nothing is opened and Unit.INSTANCE is still returned.
                if (link != null) {
                    LinkOpener linkOpener = new LinkOpener(link);
                    String name = o2ContractAction.getName();
                    // A null name becomes "", so both label arguments are non-null. For example,
                    // getName() returning null sends "" in both slots.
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
