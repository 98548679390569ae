/*
 * Calls updateValidateButton on the add contract fragment after every edit, leaving the before and
 * during callbacks empty, so the validate button follows the current input.
 */
package app.ui.form

import android.text.Editable
import android.text.TextWatcher
import app.contract.otp.AddContractFragment

class EditTextWatcher(@JvmField val fragment: AddContractFragment) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                   after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        fragment.updateValidateButton()
    }
}
