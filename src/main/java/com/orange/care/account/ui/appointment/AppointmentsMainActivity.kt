/*
 * Shows AppointmentsFragment and passes each launching or later-delivered intent to an
 * AppointmentsViewModel. The fragment gets the first intent's extras as its arguments.
 */
package com.orange.care.account.ui.appointment

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import appointment.AppointmentsFragment
import appointments.AppointmentsViewModel
import app.util5.AppUtils
import com.orange.care.core.ui.BottomNavFragActivity

class AppointmentsMainActivity : BottomNavFragActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * viewModels() scopes the instance to this activity, so it outlives configuration changes.
     */
    val viewModel: AppointmentsViewModel by viewModels()

    override fun onCreatePane(): Fragment {
        val appointmentsFragment = AppointmentsFragment()

        viewModel.readIntent(intent)

        appointmentsFragment.arguments = AppUtils.intentToBundle(intent)

        return appointmentsFragment
    }

    override fun onNewIntent(intent: Intent) {
        // Only the view model sees the new intent. The fragment's arguments keep the values from
        // the first intent.
        viewModel.readIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        setTabItemSelected(0)
        super.onResume()
    }
}
