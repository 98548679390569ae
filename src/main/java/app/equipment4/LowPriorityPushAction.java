/*
 * Handles the low-priority push. It records a click event tagged pushLowPriority and then opens
 * the action's link. The opener's second label depends on the global theme flag as it stands when
 * the click happens. The action title is passed as the title and the stored reference goes last.
 */
package app.equipment4;

import android.content.Context;

import app.config4.UrlResolver;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Characteristics;

import app.equipment3.EquipmentScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LowPriorityPushAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Equipment equipment;
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    public LowPriorityPushAction(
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
        Characteristics characteristics = this.equipment.getCharacteristics();
        // Equipment without characteristics is tracked with a null usage code.
        String usageCode = characteristics != null ? characteristics.getUsageCode() : null;
        String capping = action.getCappingCode();
        String advTracker = action.getAdvTracker();
        String imageUrl = action.getImageUrl();
        EquipmentScreenKt.trackPushEvent("click", usageCode, "pushLowPriority",
                capping, advTracker, imageUrl);

        LinkOpener opener = new LinkOpener(action.getLink());
        // The flag is read on every call, so changing the theme after construction changes the
        // label used on the next click.
        String subTitle = UrlResolver.useSoshTheme ? "care_digital_eqt-mobile-sosh-app_mobile_lowpriorit" : "care_digital_eqt-mobile-app_mobile_lowpriority";
        String title = action.getTitle();
        opener.open(this.context, "care_mobile_action_principale_lowpriority", subTitle, title, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
