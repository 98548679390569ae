/*
 * After each edit, mirrors the SIM field's text into the view model's unlockStatus and refreshes
 * the submit button; updateMode, fixed at construction, is passed through and decides whether the
 * SIM field alone can enable submission.
 */
package app.equipment.simunlock

import android.text.Editable
import android.text.TextWatcher

/**
 * **SimTextWatcher**
 *
 * listen the Sim field text events
 */
class SimTextWatcher(private val fragment: SimUnlockFragment, private val updateMode : Boolean) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val rightText = fragment.simField?.text
        if (rightText != null) fragment.viewModel.unlockStatus.value = rightText
        SimUnlockFragment.updateSubmitEnabled(fragment, updateMode)
    }
}
