/*
 * Shows the video appointment fragment as the single pane, under the video popup title.
 */
package com.orange.care.account.ui.appointment.popup

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import appointment4.VisioAppointmentFragment

/**
 * To display the video appointment popup screen
 */
class AppointmentVisioPopupActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        // The title is set on every resume, after the base class has resumed, rather than once in
        // onCreate.
        setTitle(R.string.appointment_visio_popup_title)
    }

    override fun onCreatePane(): Fragment = VisioAppointmentFragment()

    companion object {
        const val REQUEST_CODE = 0
    }
}
