/*
 * Shows the procuration appointment fragment as the single pane, under the appointment update
 * title.
 */
package com.orange.care.account.ui.appointment.popup

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import appointment4.ProcurationAppointmentFragment

/**
 * To display the appointment popup screen
 */
class AppointmentPopupActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        // The title is set after super.onResume, so it is set again each time the screen comes
        // back to the foreground.
        setTitle(R.string.appointment_update_title)
    }

    override fun onCreatePane(): Fragment = ProcurationAppointmentFragment()

    companion object {
        const val REQUEST_CODE = 0
    }
}
