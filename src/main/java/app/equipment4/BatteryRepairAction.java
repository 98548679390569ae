/*
 * Click callback that sets the shared Compose state to false and then opens the action's link
 * under fixed tracking labels, passing the stored reference as the opener's last argument.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Resets the shown state and opens the breakage, oxidation and battery repair link.
 */
public final class BatteryRepairAction implements Function0<Unit> {
    public final MutableState stateHolder;
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    /**
     * The parameter order differs from the field order: context comes first, then the state, the
     * action and the reference.
     */
    public BatteryRepairAction(Context context, MutableState stateHolder, com.orange.care.equipment.model.Action action,
                               String referenceNumber) {
        this.stateHolder = stateHolder;
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        // Cleared before the link is opened, so the state already reads false by the time the
        // opener runs.
        this.stateHolder.setValue((Boolean)Boolean.FALSE);
        LinkOpener opener = new LinkOpener(this.action.getLink());
        opener.open(this.context, "care_mobile_depanner", "reparer_casse_oxydation_batterie", "reparer_casse_oxydation_batterie", "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
