/*
 * Makes a group of radio options exclusive and keeps a paired option in step with this one.
 */
package app.install

import android.widget.CompoundButton
import com.orange.ob1.ui.Ob1RadioButtonListInverted

// Unchecks the other options when checked and mirrors the state onto the synced option
class RadioGroupCheckListener(val option1: Ob1RadioButtonListInverted, val option2: Ob1RadioButtonListInverted, val option3: Ob1RadioButtonListInverted, val option4: Ob1RadioButtonListInverted, val syncedOption: Ob1RadioButtonListInverted) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // Only a check clears the four other options; unchecking leaves them as they are.
        if (checked) {
            option1.checkable?.let {
                it.isChecked = false
            }
            option2.checkable?.let {
                it.isChecked = false
            }
            option3.checkable?.let {
                it.isChecked = false
            }
            option4.checkable?.let {
                it.isChecked = false
            }
        }

        // Runs in both cases: checking this option checks syncedOption, and unchecking it unchecks
        // syncedOption.
        syncedOption.checkable?.let {
            it.isChecked = checked
        }
    }
}
