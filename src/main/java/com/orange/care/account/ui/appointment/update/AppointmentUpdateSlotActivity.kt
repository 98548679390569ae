/*
 * Shows the slot fragment built with false, unlike the date picker, which passes true. The update
 * title is applied again on each resume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.appointment6.AppointmentSlotFragment

/**
 * To select a new appointment slot
 */
class AppointmentUpdateSlotActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }


    override fun onCreatePane(): Fragment = AppointmentSlotFragment(false)

    companion object {
        const val REQUEST_CODE = 0
    }


}
