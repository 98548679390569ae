/*
 * Click handler for the standby card, following the same pattern as the parental and status
 * actions in this package. With $isConsumptionEnabled true, it shows the troubleshoot dialog for
 * the status class. Otherwise it opens the card's own link when present, or else a catalog
 * mlb/standby link for the source, with equipment details built at click time.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Equipment;
import com.orange.care.mlb.model.ServicesStatus;

import java.util.HashMap;
import java.util.List;

import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StandbyLinkAction implements Function0 {
    public final boolean $isConsumptionEnabled;
    public final Context $context;
    public final String $source;
    public final ServicesStatus.StatusClass $statusClass;
    public final Equipment $equipment;
    public final Action $standbyCard;

    public StandbyLinkAction(boolean isConsumptionEnabled, Context context, String source, ServicesStatus.StatusClass statusClass, Equipment equipment, Action action) {
        this.$isConsumptionEnabled = isConsumptionEnabled;
        this.$context = context;
        this.$source = source;
        this.$statusClass = statusClass;
        this.$equipment = equipment;
        this.$standbyCard = action;
    }

    @Override
    public final Object invoke() {

        Link link;

        // The flag is final and set in the constructor, so a given instance always takes the same
        // branch.
        if ($isConsumptionEnabled) {
            HashMap<String, String> infoMap = EquipmentDetails.toInfoMap($equipment);
            TroubleshootDialogs.INSTANCE.showTroubleshootDialog($context, $source, $statusClass, infoMap, false);
        } else {

            Action action = $standbyCard;
            if (action.getLink() == null) {
                // Example: a card whose getLink() returns null opens the mlb/standby catalog entry
                // tagged with $source.
                link = LinkCatalog.createLink("mlb/standby", $source);
            } else {
                link = action.getLink();
            }

            // Equipment details go along as the info map, and a null title passes through.
            new LinkOpener(link).open($context, "care_internet_piloter_elbedex", action.getTitle(), action.getTitle(), "equipement_internet_logue", null, EquipmentDetails.toInfoMap($equipment), $source, null);
        }
        return Unit.INSTANCE;
    }
}
