/*
 * Behaves the same as OpenAddOptionsLink: it opens the captured action's link through LinkOpener
 * with the "ajout_options" analytics names, the equipment info map and the captured label.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Equipment;

import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAddOptionsLinkAlt implements Function0<Unit> {
    public final Action $action;
    public final Context $context;
    public final Equipment $equipment;
    public final String $label;

    public OpenAddOptionsLinkAlt(Context context, Action action, Equipment equipment, String label) {
        this.$action = action;
        this.$equipment = equipment;
        this.$context = context;
        this.$label = label;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The link is fetched from the action each time the callback runs, not once when it is
        // built.
        Link it = this.$action.getLink();
        // A missing link turns the whole call into a no-op: no page opens and no tracking data is
        // passed on.
        if (it != null) {
            new LinkOpener(it).open(this.$context, "care_internet_marchand", "ajout_options", "ajout_options", "equipement_internet_logue", null, EquipmentDetails.toInfoMap(this.$equipment), this.$label, null);
        }
        return Unit.INSTANCE;
    }
}
