/*
 * Shows the reason choice fragment as the single pane and sets up back navigation each time the
 * activity resumes.
 */
package com.orange.care.account.ui.appointment.editmotif

import androidx.fragment.app.Fragment
import app.appointment4.ReasonChoiceFragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditMotifActivity : SinglePaneActivity() {

	override fun onCreatePane(): Fragment {
		return ReasonChoiceFragment()
	}

	override fun onResume() {
		super.onResume()
		setupBackNavigation()
	}

}
