/*
 * Tracks a tap on the repair entry, then opens MobileNetworkRepairActivity for the fragment's
 * current device.
 */
package app.location.ui

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import app.util5.ContractIds
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkRepairActivity
import com.orange.mysosh.R

class RepairClickHandler(val fragment: MobileNetworkHomeFragment)
    : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.apply {
            AnalyticsTracker.track(
                tagId = 432, chapter1 = "test_depannage_reseau",
                chapter2 = getString(R.string.mobile_network_home_repair_title), chapter3 = "hp_reseau",
                chapter4 = "equip_mobile", contractId = viewModel.deviceId
            )

            val context = requireContext()
            val contractId = viewModel.deviceId
            val intent = Intent(context, MobileNetworkRepairActivity::class.java)
            // The fragment's deviceId is put into the intent as a contract id through ContractIds
            // before the activity is started.
            ContractIds.putContractIdInIntent(contractId, intent)

            startActivity(intent)
        }
    }
}
