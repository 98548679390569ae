/*
 * Makes separate list radio buttons act as one group. When the watched button becomes checked,
 * four other buttons are cleared, and a target button copies the new state.
 */
package app.install

import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioGroupListener(
    private val radioOne: Ob1RadioButtonListInverted,
    private val radioTwo: Ob1RadioButtonListInverted,
    private val radioThree: Ob1RadioButtonListInverted,
    private val radioFour: Ob1RadioButtonListInverted,
    private val targetRadio: Ob1RadioButtonListInverted
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        // Clearing happens only on a check; an uncheck just passes false on to the target.
        if (p1) {
            (radioOne.checkable as RadioButton?)?.isChecked = false
            (radioTwo.checkable as RadioButton?)?.isChecked = false
            (radioThree.checkable as RadioButton?)?.isChecked = false
            (radioFour.checkable as RadioButton?)?.isChecked = false
        }
        (targetRadio.checkable as RadioButton?)?.isChecked = p1
    }
}
