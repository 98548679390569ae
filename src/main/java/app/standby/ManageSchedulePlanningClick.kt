/*
 * Click listener that logs the schedule-management event and then starts the scheduling-days
 * screen for the StandbyFragment's contract id.
 */
package app.standby

import analytics4.AnalyticsTracker
import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ManageSchedulePlanningClick(val fragment: StandbyFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.track(
            432,
            "mode_veille_elbedex",
            "gerer_planning_mode_veille_elbedex",
            "mode_veille_elbedex",
            "gerer_planning_mode_veille_elbedex",
            fragment.homelanVm.cid,
            null,
            null
        )
        val navProvider = ProviderRegistry.getNavigationProvider()
        val context = fragment.requireContext()
        val cid = fragment.homelanVm.cid
        // The navigation provider must be a DeeplinkIntentFactory. Otherwise the cast throws
        // ClassCastException and no screen opens, though the event was already tracked.
        fragment.startActivity(
            (navProvider as DeeplinkIntentFactory).zenlaniaSchedulingDays(
                context,
                cid
            )
        )
    }
}
