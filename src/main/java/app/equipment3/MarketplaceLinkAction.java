/*
 * Click handler for a pushed marketplace action. It first records a click event with the
 * equipment's usage code and the action's capping code, tracker and image URL. It then opens the
 * action's link under the marketplace category, with details built from the equipment attached.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Characteristics;
import com.orange.care.equipment.model.Equipment;

import java.util.HashMap;

import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MarketplaceLinkAction implements Function0 {
    public final Equipment $equipment;
    public final Action $equipmentAction;
    public final Context $context;
    public final String $source;

    public MarketplaceLinkAction(Context context, Action action, Equipment equipment, String source) {
        this.$equipment = equipment;
        this.$equipmentAction = action;
        this.$context = context;
        this.$source = source;
    }

    @Override
    public final Object invoke() {
        Characteristics characteristics = $equipment.getCharacteristics();
        // Equipment without characteristics still has its click tracked, with a null usage code.
        String usageCode = characteristics != null ? characteristics.getUsageCode() : null;
        Action action = $equipmentAction;
        // Tracking runs before the link opens, so the click is recorded even if opening the link
        // fails.
        EquipmentScreenKt.trackPushEvent("click", usageCode, "pushFavorite", action.getCappingCode(), action.getAdvTracker(), action.getImageUrl());
        LinkOpener linkOpener = new LinkOpener(action.getLink());
        // A null title becomes an empty string for both labels, whereas the parental, standby,
        // status and wifi actions here pass a null title through.
        String title = action.getTitle();
        if (title == null) {
            title = "";
        }
        String title2 = action.getTitle();
        if (title2 == null) {
            title2 = "";
        }
        HashMap<String, String> map = EquipmentDetails.toInfoMap($equipment);
        // The info map is passed through.
        linkOpener.open($context, "care_internet_marchand", title, title2, "equipement_internet_logue", null, map, $source, null);
        return Unit.INSTANCE;
    }
}
