package app.equipment3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.rebootlivebox.ElbedexRebootActivity
import app.equipment.EquipmentDetails
import analytics4.AnalyticsTracker
import app.util5.ContractIds

/**
 * Starts ElbedexRebootActivity with the action's reboot delay, the equipment's device URL and the
 * page's contract id.
 */
class RebootClickListener(
    private val action: Action,
    private val equipment: Equipment,
    private val context: Context,
    private val isShowing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val timeToReboot = action.timeToReboot
        // This is null when the equipment has no characteristics, and it is then passed on as a
        // null extra.
        val deviceUrl = equipment.characteristics?.deviceUrl

        AnalyticsTracker.trackEvent(
            "care_internet", "redemarrer", "equipement_internet_logue", "redemarrer", null, null, EquipmentDetails.toInfoMap(equipment)
        )

        val intent = Intent(context, ElbedexRebootActivity::class.java)
        intent.putExtra("param_time_to_reboot", timeToReboot)
        intent.putExtra("param_device_url", deviceUrl)
        // the page's box contract, from which the reboot screen finds the box to restart
        (context as? Activity)?.let { ContractIds.putContractIdInIntent(ContractIds.getContractIdFromIntent(it.intent), intent) }
        context.startActivity(intent)

        // The sheet closes only after startActivity returns, so if the launch throws, the sheet
        // stays open.
        isShowing.value = false
    }
}
