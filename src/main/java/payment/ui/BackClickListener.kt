/*
 * Handles the back tap by reporting a click event, tagged with the fragment's contract id, to
 * AnalyticsTracker, and then finishing the hosting activity.
 */
package payment.ui

import android.view.View
import analytics4.AnalyticsTracker

class BackClickListener(private val fragment: SoldeNixTypeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsTracker.trackClick(
            432,
            "bandeau",
            "Precedent",
            "mode_de_paiement_choix_mode_de_paiement",
            "factures",
            fragment.contractId,
            null,
            null
        )
        fragment.requireActivity().finish()
    }
}
