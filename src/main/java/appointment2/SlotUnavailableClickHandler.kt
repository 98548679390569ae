/*
 * On click, logs one of two analytics events, chosen by whether the slot was unavailable or a
 * technical error occurred; both point to the slot-choice path. It then goes back to date
 * selection.
 */
package appointment2

import android.view.View
import androidx.fragment.app.FragmentManager
import analytics4.AnalyticsTracker
import com.orange.mysosh.R

internal class SlotUnavailableClickHandler(
		private val slotUnavailable: Boolean,
		private val fragment: NewAppointmentSummaryFragment
) : (View) -> Unit {

	override fun invoke(it: View) {
		if (slotUnavailable) {
			AnalyticsTracker.trackClick(
					"prendre_rdv_sc_" + fragment.screenSuffix,
					"horaire_indispo_rdv_sc",
					"horaire_indispo_rdv_sc",
					"/rdv/creation/choix_creneau")
		} else {
			AnalyticsTracker.trackClick(
					"prendre_rdv_sc_" + fragment.screenSuffix,
					"retour_erreur_technique_rdv_sc",
					"erreur_technique_rdv_sc",
					"/rdv/creation/choix_creneau")
		}

		val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
		// The pop runs synchronously, so it is finished before the new transaction is built. A
		// fresh date fragment is then added, not replaced, tagged with its class name.
		fragmentManager.popBackStackImmediate()
		val transaction = fragmentManager.beginTransaction()
		transaction.add(R.id.root_container, NewAppointmentDateFragment(), NewAppointmentDateFragment::class.java.name)
		transaction.commit()
	}
}
