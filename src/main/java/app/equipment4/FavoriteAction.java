/*
 * Handles the favourite push. It records a click event tagged pushFavorite and then opens the
 * action's link under fixed tracking labels. Tracking uses the equipment's usage code together
 * with the action's capping code, tracker and image URL, and the title shown falls back to an
 * empty string.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Characteristics;

import app.equipment3.EquipmentScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavoriteAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Equipment equipment;
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;

    public FavoriteAction(
            Context context,
            com.orange.care.equipment.model.Action action,
            com.orange.care.equipment.model.Equipment equipment,
            String referenceNumber
    ) {
        this.equipment = equipment;
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        Characteristics characteristics = equipment.getCharacteristics();
        // Equipment without characteristics is tracked with a null usage code rather than failing.
        String usageCode = characteristics != null ? characteristics.getUsageCode() : null;
        String capping = action.getCappingCode();
        String adv = action.getAdvTracker();
        String imageUrl = action.getImageUrl();
        // Unlike ActionClickHandler, tracking runs without first checking whether the action has a
        // link.
        EquipmentScreenKt.trackPushEvent("click", usageCode, "pushFavorite",
                capping, adv, imageUrl);
        LinkOpener opener = new LinkOpener(action.getLink());
        String title = action.getTitle();
        String displayTitle = title;
        // A null title becomes an empty string; for example, an action with no title opens with ""
        // as its displayed title, so the opener never receives null in that slot.
        if (title == null) {
            displayTitle = "";
        }
        opener.open(this.context, "care_mobile_marchande_favorite", "care_digital_eqt-mobile-app_mobile_favorite", displayTitle, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
