/*
 * Runs one of two actions on a view click, picked by the construction-time kind. Kind 0 starts a
 * WifiZenUpdateJob when it can and then opens an appointment-creation link. Any other kind opens
 * the advantage link of a DiscountViewHolder.
 */
package app.appointment.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import kotlinx.coroutines.launch
import app.restart.WifiZenUpdateJob
import o2.DiscountViewHolder

class ContractLinkClickHandler(
    private val kind: Int,
    private val target: Any,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            else -> lambda1(target as DiscountViewHolder)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        val viewModel = f.viewModel
        val deviceId = viewModel.deviceId
        if (deviceId != null) {
            val usageCode = viewModel.usageCode
            if (usageCode != null) {
                // The job only starts when both deviceId and usageCode are non-null. It runs in
                // viewModelScope, so it is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch {
                    WifiZenUpdateJob(viewModel, deviceId, usageCode, false).run()
                }
            }
        }
        // The link opens whether or not the job was launched, without waiting for it, and a null
        // contractId appears as the text null.
        LinkOpener(LinkCatalog.createLink("rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre&onboarding=false&from=aqt&idContract=${f.contractId}")).open(f.requireContext(), "wifi_serenite", "acquittement_non", "acquittement_non", "wifi_serenite_" + (f.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
    }

    private fun lambda1(h: DiscountViewHolder) {
        h.openLink(h.advantage)
    }
}
