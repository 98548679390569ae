/*
 * Hides the element bound to the shared visibility state, then opens the action's link under the
 * SIM and phone-number category. The labels come from the action title, not from fixed strings as
 * in ActivateSimCardAction and SimNumberCallAction.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimCardTitleAction implements Function0<Unit> {
    public final MutableState visibleState;
    public final Action action;
    public final Context context;
    public final String tracking;

    public SimCardTitleAction(Context context, MutableState mutableState, Action action, String str) {
        this.visibleState = mutableState;
        this.action = action;
        this.context = context;
        this.tracking = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The state is cleared before the link opens, so the element is hidden even if opening the
        // link throws.
        this.visibleState.setValue(Boolean.FALSE);
        Action action = this.action;
        LinkOpener linkOpener = new LinkOpener(action.getLink());
        String name = action.getTitle();
        String id = action.getTitle();
        // The title fills both the name and the id, so a null title appears as null in both.
        linkOpener.open(this.context, "care_mobile_sim_et_numero_appel", name, id, "equip_mobile", null, null, null, this.tracking);
        return Unit.INSTANCE;
    }
}
