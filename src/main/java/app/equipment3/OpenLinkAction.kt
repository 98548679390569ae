/*
 * When invoked, opens the action's link through LinkOpener, tagged with the equipment info map and
 * the source page, and does nothing when the link is null. Both tag labels come from the action
 * id: wifi_serenite for the Wi-Fi serenity action and repeteurs_wifi for any other.
 */
package app.equipment3

import android.content.Context
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import app.equipment.EquipmentDetails
import equipment.tag.ActionIds

class OpenLinkAction(
    private val context: Context,
    private val action: Action,
    private val equipment: Equipment,
    private val sourcePage: String
) : () -> Unit {
    override fun invoke() {
        action.link?.let { LinkOpener(it) }?.open(
            context,
            "care_internet_marchand",
            if (action.id != ActionIds.ID_MLB_WIFI_SERENITY.id) "repeteurs_wifi" else "wifi_serenite",
            if (action.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "wifi_serenite" else "repeteurs_wifi",
            "equipement_internet_logue",
            properties = EquipmentDetails.toInfoMap(equipment),
            navFrom = sourcePage
        )


    }
}
