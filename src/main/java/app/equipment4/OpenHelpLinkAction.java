/*
 * Opens a help link for an equipment, building one from the equipment id and the usage code when
 * the action has none. The stored equipmentId string serves both as part of the fallback path and
 * as the tracking argument to LinkOpener.
 */
package app.equipment4;

import android.content.Context;


import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Characteristics;
import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenHelpLinkAction implements Function0<Unit> {
    public final Action action;
    /**
     * Used both inside the fallback path and as the last argument to open.
     */
    public final String equipmentId;
    public final Equipment equipment;
    public final Context context;

    public OpenHelpLinkAction(Context context, Action action, Equipment equipment, String str) {
        this.action = action;
        this.equipmentId = str;
        this.equipment = equipment;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        Link link = action.getLink();
        String equipmentId = this.equipmentId;
        if (link == null) {
            Characteristics characteristics = this.equipment.getCharacteristics();
            // The path has the form "equipements/{id}/{usageCode}/desimlocker-votre-mobile". With
            // id "A1" and no characteristics, concatenation gives
            // "equipements/A1/null/desimlocker-votre-mobile".
            link = LinkCatalog.createLink("equipements/" + equipmentId + "/" + (characteristics != null ? characteristics.getUsageCode() : null) + "/desimlocker-votre-mobile");
        }
        LinkOpener linkOpener = new LinkOpener(link);
        String name = action.getTitle();
        String id = action.getTitle();
        // The final argument here is the equipment id, not a separate tracking string.
        linkOpener.open(this.context, "care_mobile_aide", name, id, "equip_mobile", null, null, null, equipmentId);
        return Unit.INSTANCE;
    }
}
