/*
 * Cancel handler for the recap screen: it records a click event tagged with the fragment's
 * contract id, then finishes the activity hosting the fragment.
 */
package payment.ui

import android.view.View
import analytics4.AnalyticsTracker

internal class RecapCancelClick(private val fragment: SoldeNixRecapFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            432,
            "bandeau",
            "Precedent",
            "mode_de_paiement_recapitulatif",
            "factures",
            fragment.contractId,
            null,
            null
        )
        fragment.requireActivity().finish()
    }
}
