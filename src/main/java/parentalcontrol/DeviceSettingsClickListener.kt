/*
 * Handles a tap on a device's settings entry in the device list: it tracks the click, then opens
 * ParentalControlDeviceActivity for that device. The host adapter supplies both the context and
 * the name, which is sent as the contract id.
 */
package parentalcontrol

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.View
import app.util5.ContractIds
import com.orange.care.equipment.ui.parentalcontrol.ParentalControlDeviceActivity
import com.orange.care.mlb.model.InternetRestrictionDevices

/**
 * ClickListener for the settings of a device
 */
class DeviceSettingsClickListener(
    val host: DeviceListAdapter,
    private val device: InternetRestrictionDevices
) : (View) -> Unit {

    override fun invoke(view: View) {
        AnalyticsTracker.trackClick(
            432,
            "controle_parental_elbedex_liste_equipements",
            "configurer_controle_parental_elbedex_liste_equipements",
            "controle_parental_elbedex_liste_equipements",
            "configurer_controle_parental_elbedex_liste_equipements",
            host.name,
            null,
            null
        )
        // Nothing opens when the adapter has no context.
        host.context?.showDeviceRestrictions(device.id, host.name)
    }

    private fun Context.showDeviceRestrictions(deviceId: String?, cfsId: String?) {
        // A null device id yields no intent, so no activity starts; the key matches the one
        // DeviceRestrictionFragment reads.
        val intent = deviceId
            ?.let {
                Intent(this, ParentalControlDeviceActivity::class.java).apply {
                    putExtra("DEVICE_ID_KEY", it)
                    ContractIds.putContractIdInIntent(cfsId, this)
                }
            }
        intent?.let { startActivity(it) }
    }
}
