/*
 * Click handler shared by two screens and selected by kind. Kind 0 finishes the hosting activity
 * of an AsterConfirmFragment. Any other value logs an analytics event with the clicked button's
 * label and the selected contract id, then finishes the activity of an
 * ActivatePermissionsFragment.
 */
package aster.ui

import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import antispam.ActivatePermissionsFragment
import androidx.fragment.app.Fragment
import session.AppSession
import session.getContractsViewModel

class ClickAction(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            // The cast throws if kind 0 is paired with a fragment of another type, so kind and
            // fragment type must match.
            0 ->
                (fragment as AsterConfirmFragment).requireActivity().finish()

            else -> {
                // The view must be a Button for its label to be read. After logging, the safe call
                // on activity means a detached fragment finishes nothing.
                AnalyticsTracker.trackEvent(
                    432,
                    "activation_anti_spam_appels",
                    (view as Button).text.toString(),
                    chapter3 = "anti_spam_appels_activation_etape_3",
                    chapter4 = "anti_spam_appels",
                    contractId = AppSession.getContractsViewModel().selectedCid,
                    trackingId = null,
                    extras = null,
                )
                (fragment as ActivatePermissionsFragment).activity?.finish()
            }
        }
    }
}
