/*
 * Click handler for the wifi card. With $isConsumptionEnabled true, it shows the troubleshoot
 * dialog for the status class. Otherwise it picks a link in three steps: the card's own link
 * first, then a troubleshoot web link when the services status reports wifi as UNAVAILABLE, and
 * otherwise a catalog mlb/wifi link. The chosen link opens with the card's title and the
 * equipment's details.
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

public final class WifiLinkAction implements Function0 {
    public final boolean $isConsumptionEnabled;
    public final Context $context;
    public final String $source;
    public final ServicesStatus.StatusClass $statusClass;
    public final Equipment $equipment;
    public final Action $statusCard;
    public final ServicesStatus $servicesStatus;

    public WifiLinkAction(boolean isConsumptionEnabled, Context context, String source, ServicesStatus.StatusClass statusClass, Equipment equipment, Action action, ServicesStatus servicesStatus) {
        this.$isConsumptionEnabled = isConsumptionEnabled;
        this.$context = context;
        this.$source = source;
        this.$statusClass = statusClass;
        this.$equipment = equipment;
        this.$statusCard = action;
        this.$servicesStatus = servicesStatus;
    }

    @Override
    public final Object invoke() {
        final Link link;
        if ($isConsumptionEnabled) {
            HashMap<String, String> infoMap = EquipmentDetails.toInfoMap($equipment);
            TroubleshootDialogs.INSTANCE.showTroubleshootDialog($context, $source, $statusClass, infoMap, false);
        } else {
            Action action = $statusCard;
            if (action.getLink() == null) {
                ServicesStatus serverStatus = $servicesStatus;
                // A null services status yields a null wifi state, which sends the click to the
                // mlb/wifi link.
                ServicesStatus.ServiceStatusEnum wifi = serverStatus != null ? serverStatus.getWifi() : null;
                // Compared by identity with the enum constant, so any other wifi state, including
                // null, takes the catalog link.
                if (wifi == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
                    link = TroubleshootDialogs.INSTANCE.createWebLink($source);
                } else {
                    link = LinkCatalog.createLink("mlb/wifi", $source);
                }
            } else {
                // A card link wins even when wifi is unavailable; the services status is read only
                // when the card has no link.
                link = action.getLink();
            }
            // The info map is passed; a null card title passes through to both labels.
            new LinkOpener(link).open($context, "care_internet_piloter_elbedex", action.getTitle(), action.getTitle(), "equipement_internet_logue", null, EquipmentDetails.toInfoMap($equipment), $source, null);
        }
        return Unit.INSTANCE;
    }
}
