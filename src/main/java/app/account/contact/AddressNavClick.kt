/*
 * A click listener whose mode decides both the action and the fragment type it casts to. Mode 0
 * records a back click and finishes the activity of an AccountEditAddressFragment. Any other mode
 * starts the intent from the navigation provider's cartoLink for a TvDashboardFragment's
 * contractId. A fragment of the wrong type for its mode throws ClassCastException on click.
 */
package app.account.contact

import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.dashboard3.TvDashboardFragment
import androidx.fragment.app.Fragment

class AddressNavClick(
    private val fragment: Fragment,
    private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment = this.fragment as AccountEditAddressFragment
                // Tracking before finish on click
                AnalyticsTracker.trackClick(
                    "modifier_adresse_postale",
                    "retour",
                    "modification_adresse_postale_motif_changement",
                    "retour"
                )
                fragment.requireActivity().finish()
            }
            else -> {
                val fragment = this.fragment as TvDashboardFragment
                val context = fragment.requireContext()
                val intentFactory = ProviderRegistry.getNavigationProvider()
                context.startActivity(intentFactory.cartoLink(fragment.requireContext(), fragment.contractId))
            }
        }
    }
}
