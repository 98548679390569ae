/*
 * Handles a click on a high-priority push item. It first records a "click" push event with the
 * equipment's usage code and the action's capping code, ad tracker and image URL. It then opens
 * the separately supplied link, which may differ from action.getLink(), if that link is present.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Characteristics;
import com.orange.care.equipment.model.Equipment;

import app.equipment3.EquipmentScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HighPriorityClickAction implements Function0<Unit> {
    public final Equipment equipment;
    public final String label;
    public final Action action;
    public final Link link;
    public final Context context;
    public final String title;
    public final String tracking;

    public HighPriorityClickAction(Equipment equipment, String str, Action action, Link link, Context context, String str2, String str3) {
        this.equipment = equipment;
        this.label = str;
        this.action = action;
        this.link = link;
        this.context = context;
        this.title = str2;
        this.tracking = str3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Characteristics characteristics = this.equipment.getCharacteristics();
        // Tracking runs even when no link is set. A missing characteristics block sends a null
        // usage code instead of failing.
        EquipmentScreenKt.trackPushEvent("click", characteristics != null ? characteristics.getUsageCode() : null, this.label, this.action.getCappingCode(), this.action.getAdvTracker(), this.action.getImageUrl());
        Link link = this.link;
        // With a null link the click is only tracked, and nothing is opened.
        if (link != null) {
            LinkOpener linkOpener = new LinkOpener(link);
            Context context = this.context;
            String str = this.title;
            // The title fills both the name and the id labels under the high-priority header
            // category.
            linkOpener.open(context, "care_mobile_header_highpriority", str, str, "equip_mobile", null, null, null, this.tracking);
        }
        return Unit.INSTANCE;
    }
}
