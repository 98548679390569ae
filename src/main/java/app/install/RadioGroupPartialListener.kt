/*
 * Clears four list radio buttons whenever the watched button becomes checked. There is no target
 * to mirror and no message to hide.
 */
package app.install

import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioGroupPartialListener(
    private val radioOne: Ob1RadioButtonListInverted,
    private val radioTwo: Ob1RadioButtonListInverted,
    private val radioThree: Ob1RadioButtonListInverted,
    private val radioFour: Ob1RadioButtonListInverted
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        // An uncheck does nothing, so the group can end up with no button checked.
        if (p1) {
            (radioOne.checkable as RadioButton?)?.isChecked = false
            (radioTwo.checkable as RadioButton?)?.isChecked = false
            (radioThree.checkable as RadioButton?)?.isChecked = false
            (radioFour.checkable as RadioButton?)?.isChecked = false
        }
    }
}
