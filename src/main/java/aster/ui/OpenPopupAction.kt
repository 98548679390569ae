/*
 * Click handler that first records an analytics click with the fragment's contract id, then starts
 * AsterPopupActivity from the fragment's hosting activity.
 */
package aster.ui

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.aster.ui.AsterPopupActivity

internal class OpenPopupAction(private val fragment: AsterDetailFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    AnalyticsTracker.trackClick(432,"infos_plafond_orange","en_savoir_plus","maitriser_vos_usages_appels",
        "en_savoir_plus",fragment.contractId,null,null)
    fragment.requireActivity().startActivity(Intent(fragment.requireContext(), AsterPopupActivity::class.java))
  }
}
