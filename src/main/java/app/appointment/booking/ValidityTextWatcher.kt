/*
 * Restores the VimFragment client number field's valid look after every edit, clearing any error
 * design; the other two callbacks do nothing.
 */
package app.appointment.booking

import android.text.Editable
import android.text.TextWatcher

class ValidityTextWatcher(
    val owner: VimFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        owner.clientNumberField?.setValidDesign()
    }

}
