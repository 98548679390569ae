/*
 * Shows the appointment contact fragment as the single pane, so the contact of an appointment can
 * be changed. The update title is applied again on each resume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.appointment6.AppointmentContactFragment

/**
 * To update the contact of an appointment
 */
class AppointmentUpdateContactActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = AppointmentContactFragment()

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }
}
