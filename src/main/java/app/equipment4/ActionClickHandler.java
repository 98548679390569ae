/*
 * Handles a click on an equipment action. When the action carries a link, it first records a click
 * push event and then opens that link; when it has none, nothing happens. The event uses the
 * equipment's usage code, or null when there are no characteristics, along with the action's
 * capping code, tracker and image URL. Each call returns Unit, as the Kotlin function type
 * requires.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Characteristics;

import app.equipment3.EquipmentScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionClickHandler implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final com.orange.care.equipment.model.Equipment equipment;
    public final String sourceTag;
    public final Context context;
    public final String subtitle;
    public final String pageTitle;

    public ActionClickHandler(com.orange.care.equipment.model.Action action,
                              com.orange.care.equipment.model.Equipment equipment, String sourceTag,
                              Context context, String subtitle, String pageTitle) {
        this.action = action;
        this.equipment = equipment;
        this.sourceTag = sourceTag;
        this.context = context;
        this.subtitle = subtitle;
        this.pageTitle = pageTitle;
    }

    @Override
    public Unit invoke() {
        // A null link skips both tracking and opening, so clicks that lead nowhere record no
        // event.
        if (action.getLink() != null) {
            Characteristics characteristics = equipment.getCharacteristics();
            EquipmentScreenKt.trackPushEvent("click",
                    characteristics != null ? characteristics.getUsageCode() : null,
                    sourceTag,
                    action.getCappingCode(),
                    action.getAdvTracker(),
                    action.getImageUrl());
            LinkOpener opener = new LinkOpener(action.getLink());
            String label = action.getTitle();
            String title = action.getTitle();
            // The action title fills both the label and the title slots; the stored subtitle comes
            // first and the page title goes last.
            opener.open(context, this.subtitle, label, title, "equip_mobile", null, null, null, this.pageTitle);
        }
        return Unit.INSTANCE;
    }
}
