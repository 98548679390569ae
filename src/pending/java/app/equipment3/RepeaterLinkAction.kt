/*
 * Opens the action's link with the equipment's info map as tags and the fixed service id and event
 * name. Both the service name and the action tag become "wifi_serenite" for the Wi-Fi serenity
 * action id and "repeteurs_wifi" for any other id.
 */
package app.equipment3

import android.content.Context
import app.equipment.EquipmentDetails
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import equipment.tag.ActionIds

/**
 * Opens the action's link, tagged as wifi serenity or wifi repeaters.
 */
class RepeaterLinkAction(
  private val context: Context,
  private val action: Action,
  private val equipment: Equipment,
  private val pageName: String
): ()-> Unit {
  override fun invoke() {
    // An action without a link makes invoke a no-op.
    action.link?.let {
      LinkOpener(it).open(
        context,
        tagsMap = EquipmentDetails.toInfoMap(equipment),
        eventName = "equipement_internet_logue",
        serviceName = when (action.id) {
          // The same id-to-name mapping is repeated for actionTag below, so both values always
          // match.
          ActionIds.ID_MLB_WIFI_SERENITY.id -> "wifi_serenite"
          else -> "repeteurs_wifi"
        },
        actionTag = when (action.id) {
          ActionIds.ID_MLB_WIFI_SERENITY.id -> "wifi_serenite"
          else -> "repeteurs_wifi"
        },
        serviceId = "care_internet_marchand",
        pageName = pageName
      )
    }
  }
}
