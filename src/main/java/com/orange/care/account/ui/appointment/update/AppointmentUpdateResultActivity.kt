/*
 * Shows the appointment result fragment as the single pane. The confirmation title is set on each
 * resume, after super.onResume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.appointment6.AppointmentResultFragment

/**
 * To display the result of an appointment update
 */
class AppointmentUpdateResultActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment? = AppointmentResultFragment()

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_confirmation)
    }
}
