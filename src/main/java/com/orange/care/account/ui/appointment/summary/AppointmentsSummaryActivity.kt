/*
 * Shows the appointments list under the bottom navigation and decides whether the appointment
 * manager's current selection is kept. The IS_EXISTING extra sets isExisting, which is read in
 * onCreate and again in onNewIntent. While isExisting is false, onCreate and every onResume reset
 * the selected appointment to null. The view model reads each intent, first when the pane is built
 * and again on every new intent.
 */
package com.orange.care.account.ui.appointment.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import appointments.AppointmentsFragment
import appointments.AppointmentsViewModel
import com.orange.care.core.ui.BottomNavFragActivity
import app.account.AppointmentModule
import app.util5.AppUtils

/**
 * View to supply managed appointments
 */
class AppointmentsSummaryActivity : BottomNavFragActivity() {

    /**
     * Scoped to this activity, so the same instance survives pane rebuilds and receives every
     * later intent.
     */
    val viewModel: AppointmentsViewModel by viewModels()

    override fun onCreatePane(): Fragment {
        val detailFragment = AppointmentsFragment()
        viewModel.readIntent(intent)
        detailFragment.arguments = AppUtils.intentToBundle(intent)
        return detailFragment
    }

    override fun onResume() {
        // The reset runs before tab 0 is selected and before super.onResume.
        if (!isExisting) {
            AppointmentModule.getManager().selectedAppointment = null
        }
        setTabItemSelected(0)
        super.onResume()
    }

    var isExisting = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or a missing extra both give false, which clears the selection.
        isExisting = intent?.getBooleanExtra("IS_EXISTING", false) ?: false
        if (!isExisting) {
            AppointmentModule.getManager().selectedAppointment = null
        }
        setHomeAsBackAction()
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onNewIntent(intent: Intent) {
        // Set before super, so the onResume that follows onNewIntent sees the new flag.
        // createIntent(context, false) therefore clears the selection even in a reused instance.
        this@AppointmentsSummaryActivity.isExisting =
                intent.getBooleanExtra("IS_EXISTING", false)
        viewModel.readIntent(intent)
        super.onNewIntent(intent)
    }

    internal object IntentFactory {
        fun createIntent(context: Context, isExisting: Boolean): Intent =
                Intent(context, AppointmentsSummaryActivity::class.java).apply {
                    putExtra("IS_EXISTING", isExisting)
                }
    }
}
