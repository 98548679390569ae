/*
 * Hides the element bound to a shared Compose boolean state by setting it to false, then opens the
 * action's link through LinkOpener. The link is labelled with fixed SIM-activation strings and
 * passes the caller's tracking string last.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivateSimCardAction implements Function0<Unit> {
    public final MutableState visibleState;
    public final Action action;
    public final Context context;
    public final String tracking;

    public ActivateSimCardAction(Context context, MutableState mutableState, Action action, String str) {
        this.visibleState = mutableState;
        this.action = action;
        this.context = context;
        this.tracking = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The state is cleared before the link is opened, so the element is told to hide even if
        // opening the link throws.
        this.visibleState.setValue(Boolean.FALSE);
        // Whatever getLink returns goes straight to LinkOpener. The same fixed label fills both
        // the name and the id slots, and three parameters are left null.
        new LinkOpener(this.action.getLink()).open(this.context, "care_mobile_sim_et_numero_appel", "vous_avez_une_carte_sim_a_activer", "vous_avez_une_carte_sim_a_activer", "equip_mobile", null, null, null, this.tracking);
        return Unit.INSTANCE;
    }
}
