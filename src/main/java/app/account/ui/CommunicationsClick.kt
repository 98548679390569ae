/*
 * Click handler that logs a communications-preferences click and then opens the in-app route
 * /communications through LinkOpener, using a Link built on the spot.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * Listener for communications click
 */
class CommunicationsClick(private val fragment: ProfileFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "hp_compte",
            "preferences_de_communication",
            "hp_compte",
            "preferences_de_communication",
            null,
            null,
            null
        )
        // requireContext throws if the fragment is no longer attached.
        LinkOpener(Link().apply { inApp = "/communications" }).open(fragment.requireContext())
    }
}
