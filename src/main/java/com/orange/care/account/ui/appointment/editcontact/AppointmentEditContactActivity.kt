/*
 * Shows the appointment contact fragment as the single pane and sets up back navigation again each
 * time the activity resumes.
 */
package com.orange.care.account.ui.appointment.editcontact

import androidx.fragment.app.Fragment
import app.exit.AppointmentContactFragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditContactActivity : SinglePaneActivity() {

	override fun onCreatePane(): Fragment {
		return AppointmentContactFragment()
	}

	override fun onResume() {
		super.onResume()
		setupBackNavigation()
	}

}
