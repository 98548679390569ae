/*
 * Click callback that sets the shared Compose state to false and then opens the action's link
 * under the repair label, using the action title as both label and title and the stored reference
 * as the final argument.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Resets the shown state and opens the action's link.
 */
public final class RepairServiceAction implements Function0<Unit> {
    public final MutableState stateHolder;
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    public RepairServiceAction(Context context, MutableState stateHolder, com.orange.care.equipment.model.Action action, String referenceNumber) {
        this.stateHolder = stateHolder;
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        // Set before the opener is created, so the state already reads false when the link opens.
        this.stateHolder.setValue((Boolean)Boolean.FALSE);
        // The action's link goes to the opener without any catalog fallback.
        LinkOpener opener = new LinkOpener(this.action.getLink());
        String title = action.getTitle();
        String title1 = action.getTitle();
        opener.open(this.context, "care_mobile_depanner", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
