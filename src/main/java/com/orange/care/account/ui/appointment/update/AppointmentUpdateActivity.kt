/*
 * Shows the appointment update fragment as the single pane. The update title is applied again on
 * each resume, after super.onResume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.appointment6.AppointmentUpdateFragment

/**
 * To update an appointment
 */
class AppointmentUpdateActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = AppointmentUpdateFragment()

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }
}
