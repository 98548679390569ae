/*
 * Handles a click on the standby level item: it logs an analytics event tagged with the Homelan
 * cid, then starts the activity the navigation provider builds for changing that cid's standby
 * level.
 */
package app.standby

import analytics4.AnalyticsTracker
import android.view.View
import app.config4.ProviderRegistry

class StandbyLevelClickHandler(
    private val fragment: StandbyFragment
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        // A null or non-View argument makes this cast throw before the event is logged.
        @Suppress("UNUSED_VARIABLE") val it = p1 as View
        AnalyticsTracker.trackEvent(432, "mode_veille_elbedex", "niveau_veille_mode_veille_elbedex", "mode_veille_elbedex", "niveau_veille_mode_veille_elbedex", fragment.homelanVm.cid, null, null)

        (ProviderRegistry.navigationProvider).apply {
            // requireContext throws if the fragment is no longer attached when the click arrives.
            fragment.startActivity(zenlaniaNominalStandbyChange(fragment.requireContext(), fragment.homelanVm.cid))
        }
    }
}
