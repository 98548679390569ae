/*
 * Kind 0 opens an appointment-creation link for the fragment's contract. Kind 1 sets a result on
 * the host activity and goes back. Other kinds open a discount advantage link.
 */
package app.appointment.ui

import android.view.View
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import androidx.fragment.app.Fragment
import o2.DiscountViewHolder

/**
 * kind 0 expects a WifiZenFragment, 1 an associate-member fragment, and any other value a
 * DiscountViewHolder. A mismatched target throws on the cast.
 */
class RdvLinkClickHandler(
    private val kind: Int,
    private val target: Any,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            1 -> lambda1(target as Fragment)
            else -> lambda2(target as DiscountViewHolder)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        // This link differs from the one in ContractLinkClickHandler only in its from parameter
        // and its tracking labels. A null contractId becomes the text null.
        LinkOpener(LinkCatalog.createLink("rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre&onboarding=false&from=hub&idContract=${f.contractId}")).open(f.requireContext(), "wifi_serenite", "prendre_rendez-vous", "prendre_rendez-vous", "wifi_serenite_" + (f.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
    }

    private fun lambda1(f: Fragment) {
        // The result is set before the back press, so it is already in place if that back press
        // finishes the activity.
        f.requireActivity().setResult(2933)
        f.requireActivity().onBackPressed()
    }

    private fun lambda2(h: DiscountViewHolder) {
        h.openLink(h.advantage)
    }
}
