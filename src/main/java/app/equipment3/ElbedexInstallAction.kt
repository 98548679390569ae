/*
 * Click callback for the Elbedex install entry. It logs an analytics event whose name reports
 * whether the equipment offers the customer-at-home action, then requests the bottom sheet by
 * setting the request flag to true.
 */
package app.equipment3

import analytics4.AnalyticsTracker
import androidx.compose.runtime.MutableState
import app.equipment.EquipmentDetails
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment

class ElbedexInstallAction(
    val equipment: Equipment,
    val installSource: String,
    val displayBottomSheetRequest: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null actions list also yields null here, so that case sends the without-presence
        // event.
        val presenceAction: Action? = equipment.actions?.firstOrNull { it.id == "plpAuPmWithCustomerAtHome" }
        val eventName = if (presenceAction != null) "elbedex_branchee_plp_avec_presence" else "elbedex_branchee_plp_sans_presence"
        val params: HashMap<String, String> = EquipmentDetails.toInfoMap(equipment)
        // installSource fills two argument positions of the event.
        AnalyticsTracker.sendEvent(480, "instal_elbedex_formulaire", installSource, eventName, installSource, null, null, params)
        displayBottomSheetRequest.value = true
    }
}
