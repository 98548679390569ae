/*
 * Shows the appointment onboarding fragment as the single pane. Every extra of the launching
 * intent is copied into that fragment's arguments, so it reads the same values the activity was
 * started with.
 */
package com.orange.care.account.ui.appointment.onboarding

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import appointment3.AppointmentOnboardingFragment
import app.util5.AppUtils

/**
 * To display appointment onboarding screens
 */
class AppointmentOnboardingActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = AppointmentOnboardingFragment().apply {
        arguments = AppUtils.intentToBundle(intent)
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
