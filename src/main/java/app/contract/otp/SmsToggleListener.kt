/*
 * Mirrors ClientNumberToggleListener from the SMS side: SMS takes the new state and the client
 * number option its opposite.
 */
package app.contract.otp

import android.widget.CompoundButton

class SmsToggleListener(private val fragment: OtpChoiceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.smsBt.isChecked = isChecked
        fragment.clientNumberBt.isChecked = !isChecked
    }
}
