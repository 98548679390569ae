/*
 * After each edit, mirrors the IMEI field into the view model and refreshes the submit button,
 * which then needs both the IMEI and SIM fields to be non-empty.
 */
package app.equipment.simunlock

import android.text.Editable
import android.text.TextWatcher

/**
 * **ImeiTextWatcher **
 * listen the IMEI field text changes
 */
class ImeiTextWatcher(private val fragment: SimUnlockFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val rightText = fragment.imeiField?.text
        // SimUnlockStateHandler reads unlockError back as the IMEI placed in its success messages.
        if (rightText != null) fragment.viewModel.unlockError.value = rightText
        SimUnlockFragment.updateSubmitEnabled(fragment, false)
    }
}
