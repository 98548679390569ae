/*
 * Selects the SMS option when its row is clicked.
 */
package app.contract.otp

import android.view.View

class SmsSelectClickListener(private val fragment: OtpChoiceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.smsBt.isChecked = true
    }
}
