package app.contract.otp

import android.view.View
import app.appointment3.AppointmentChangeFragment

/**
 * Kind 1: the "do not book again" button shown by an [AppointmentChangeFragment] once its
 * appointment is cancelled closes the screen (the cancelled appointment is no longer selected).
 * Kind 2 (ConsentInstantPartnerActivity's link) has no action the code shows.
 */
class ContractActionFunction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as AppointmentChangeFragment).activity?.finish()
        }
    }
}
