/*
 * Shows the slot fragment built with true as the single pane. Back navigation is set up again on
 * each resume, after the base class has resumed.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import app.appointment6.AppointmentSlotFragment

/**
 * To select an appointment date
 */
class AppointmentSelectDateActivity : SinglePaneActivity() {
    override fun onCreatePane(): Fragment = AppointmentSlotFragment(true)

    override fun onResume() {
        super.onResume()
        setupBackNavigation()
    }
}
