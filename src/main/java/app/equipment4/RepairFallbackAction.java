/*
 * Click callback with the same steps as RepairAction. It sets the shared state to false and then
 * opens the action's link under the repair label, with the action title as both label and title
 * and the stored reference last.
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
public final class RepairFallbackAction implements Function0<Unit> {
    public final MutableState stateHolder;
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    public RepairFallbackAction(
            Context context,
            MutableState stateHolder,
            com.orange.care.equipment.model.Action action,
            String referenceNumber
    ) {
        this.stateHolder = stateHolder;
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

  @Override
  public Unit invoke() {
        // The state is changed first, so observers see false before the opener runs.
        this.stateHolder.setValue((Boolean)Boolean.FALSE);
        // No fallback link is built; getLink's result goes straight to the opener.
        LinkOpener opener = new LinkOpener(this.action.getLink());
        String title = this.action.getTitle();
        String title1 = this.action.getTitle();
        opener.open(this.context, "care_mobile_depanner", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
