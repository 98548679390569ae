/*
 * On a retry tap, tracks an event whose label depends on beUnavailable, then has the owner reset
 * its views and update its convergence state with true.
 */
package equipment.detail.item

import android.view.View
import analytics4.AnalyticsTracker

class RetryClickListener(
        private val owner: DashboardStatusPresenter,
        private val beUnavailable: Boolean
) : (View) -> Unit {

    override fun invoke(v: View) {
        // always false: the "contexte" area is used
        val newTracking: Boolean? = false
        val areaId = if (newTracking == true) "care_dashboard_maison" else "contexte"
        // A true beUnavailable gives "reessayer_be_indisponible"; otherwise the
        // partial-information label is used.
        val eventLabel = if (beUnavailable) "reessayer_be_indisponible" else "reessayer_info_indisponible_partielle"
        AnalyticsTracker.track(432, areaId, eventLabel, owner.screenName, "zone_internet", owner.contractId, null, null)
        owner.resetViews()
        owner.updateConvergenceState(true)
    }
}
