/*
 * Dispatches a tap according to kind. Kind 0 logs a restriction-lifting event for ProfileFragment
 * and then opens the in-app "verif" link. Any other kind forwards the tap to
 * EvsaZaReportFragment.launchTestClicked. The fragment type is checked only when the tap arrives.
 */
package app.account.ui

import android.view.View
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.evsaza.EvsaZaReportFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * kind 0 needs a ProfileFragment and any other kind a EvsaZaReportFragment. A mismatch throws
 * ClassCastException.
 */
class RestrictionClickHandler(val fragment: Fragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                fragment as ProfileFragment

                // This event uses the "vos_profils" and "gerer_vos_profils_restreints" labels, not
                // the "hp_compte" labels of the other ProfileFragment handlers.
                AnalyticsTracker.trackEvent(
                    496,
                    "vos_profils",
                    "lever_restrictions",
                    "gerer_vos_profils_restreints",
                    "lever_restrictions",
                    null,
                    null,
                    null,
                )

                // requireContext throws IllegalStateException if the fragment is detached at tap
                // time.
                LinkOpener(Link(inApp = "verif")).open(fragment.requireContext())
            }

            // EvsaZaReportFragment
            else -> {
                fragment as EvsaZaReportFragment

                // The same as AvatarClickHandler's non-zero kind.
                fragment.launchTestClicked()
            }
        }
    }
}
