/*
 * Clears the manager's in-progress appointment, opens the appointments summary screen with true as
 * its flag, then finishes the booking activity.
 */
package appointment2

import android.view.View
import app.account.AppointmentModule
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity

class SummaryClickListener(private val fragment: NewAppointmentSummaryFragment) : View.OnClickListener {

	override fun onClick(v: View?) {
		AppointmentModule.getManager().resetAppointment()
		fragment.startActivity(AppointmentsSummaryActivity.IntentFactory.createIntent(fragment.requireActivity(), true))
		fragment.requireActivity().finish()
	}
}
