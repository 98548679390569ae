/*
 * Click callback that opens the action's link as it is, with the same fixed insurance string as
 * both label and title and the stored reference last.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsuranceMobileAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;

    public InsuranceMobileAction(Context context, com.orange.care.equipment.model.Action action,
                                 String referenceNumber) {
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        // There is no catalog fallback here, so whatever getLink returns goes straight to the
        // opener.
        Link link = action.getLink();
        LinkOpener opener = new LinkOpener(link);
        opener.open(this.context, "care_mobile_marchande", "assurer_votre_mobile", "assurer_votre_mobile", "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
