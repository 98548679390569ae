/*
 * A no-argument callback that opens the captured action's link through LinkOpener from the
 * captured context. It tags the navigation with fixed analytics names, the equipment info map and
 * the captured label.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Equipment;

import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAccompagnementLink implements Function0<Unit> {
    public final Action $action;
    public final Context $context;
    public final Equipment $equipment;
    public final String $label;

    public OpenAccompagnementLink(Context context, Action action, Equipment equipment, String label) {
        this.$action = action;
        this.$equipment = equipment;
        this.$context = context;
        this.$label = label;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Unlike the link callbacks that check for a missing link, this one passes getLink()
        // straight to LinkOpener. An action without a link is therefore handled however LinkOpener
        // treats it.
        new LinkOpener(this.$action.getLink()).open(this.$context, "care_internet_accompagnement", "vous_demenagez", "vous_demenagez", "equipement_internet_logue", null, EquipmentDetails.toInfoMap(this.$equipment), this.$label, null);
        return Unit.INSTANCE;
    }
}
