/*
 * Click handler for the status card. With $isConsumptionEnabled true, it shows the troubleshoot
 * dialog for the status class along with the equipment's details. Otherwise it always opens a
 * catalog mlb/map link for the source, ignoring any link the card carries, and uses the card's
 * title for both labels.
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

public final class StatusLinkAction implements Function0 {
    public final boolean $isConsumptionEnabled;
    public final Context $context;
    public final String $source;
    public final ServicesStatus.StatusClass $statusClass;
    public final Equipment $equipment;
    public final Action $statusCard;

    public StatusLinkAction(boolean isConsumptionEnabled, Context context, String source, ServicesStatus.StatusClass statusClass, Equipment equipment, Action action) {
        this.$isConsumptionEnabled = isConsumptionEnabled;
        this.$context = context;
        this.$source = source;
        this.$statusClass = statusClass;
        this.$equipment = equipment;
        this.$statusCard = action;
    }

    @Override
    public final Object invoke() {
        if ($isConsumptionEnabled) {
            HashMap<String, String> infoMap = EquipmentDetails.toInfoMap($equipment);
            // False is passed as the last dialog argument, as in the other status-card actions of
            // this package.
            TroubleshootDialogs.INSTANCE.showTroubleshootDialog($context, $source, $statusClass, infoMap, false);
        } else {
            // Unlike the parental, standby and wifi actions, this one never consults the card's
            // own link; only the card's title is used.
            final Link link = LinkCatalog.createLink("mlb/map", $source);
            // A null card title passes straight through to both labels.
            new LinkOpener(link).open($context, "care_internet_piloter_elbedex", $statusCard.getTitle(), $statusCard.getTitle(), "equipement_internet_logue", null, EquipmentDetails.toInfoMap($equipment), $source, null);

        }
        return Unit.INSTANCE;
    }
}
