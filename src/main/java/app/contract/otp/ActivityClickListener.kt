/*
 * Handles a click by showing the cancel dialog over the activity that hosts the given OTP choice
 * fragment.
 */
package app.contract.otp

import android.view.View
import app.contract.dialogs.ContractDialogs

class ActivityClickListener(private val fragment: OtpChoiceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val parent = fragment.requireActivity()
        ContractDialogs.showCancelDialog(parent)
    }
}
