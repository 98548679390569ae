/*
 * Keeps the SMS and client number options mutually exclusive, giving the client number option the
 * new state and SMS its opposite.
 */
package app.contract.otp

import android.widget.CompoundButton

class ClientNumberToggleListener(private val fragment: OtpChoiceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.smsBt.isChecked = !isChecked
        fragment.clientNumberBt.isChecked = isChecked
    }
}
