/*
 * On click, logs an analytics event whose path carries the appointment id, or nothing when the
 * appointment is null. If an appointment exists, it then opens that appointment's detail screen
 * with its id and nature name.
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class ConfirmationClickHandler(
		private val fragment: NewAppointmentSummaryFragment,
		private val appointment: AppointmentGetResponse?
) : (View) -> Unit {
	override fun invoke(it: View) {
		AnalyticsTracker.trackClick(
				"prendre_rdv_sc_" + fragment.screenSuffix,
				"retour_confirmation_rdv_sc",
				"confirmation_rdv_sc_" + fragment.screenSuffix,
				"/rdv/${appointment?.id ?: ""}")

		appointment?.let { response ->
			fragment.activity.startActivity(AppointmentViewActivity.IntentFactory.createIntent(
					fragment.activity,
					response.id,
					response.appointmentType?.nature?.name
			))
		}
		// Runs even when appointment is null, so the flow closes without opening any detail
		// screen.
		fragment.activity.finish();
	}
}
