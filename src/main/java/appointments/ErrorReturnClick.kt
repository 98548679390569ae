/*
 * Click handler for the error screen's return button: it logs the click with the button label and
 * contract ID, then finishes the host activity.
 */
package appointments

import android.view.View
import analytics4.AnalyticsTracker

class ErrorReturnClick(
    val label: String,
    val fragment: AppointmentsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        AnalyticsTracker.trackClick(
            432, "", "retour_erreur", label,
            "gestion_rendez_vous", fragment.viewModel.contractId, null, null
        )

        fragment.activity.finish()
    }
}
