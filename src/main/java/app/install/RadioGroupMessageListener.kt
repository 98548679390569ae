/*
 * Gives list radio buttons group exclusivity and hides a message on each change. The target button
 * is optional, so with no target it only clears the others and hides the message.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioGroupMessageListener(
    private val radioOne: Ob1RadioButtonListInverted,
    private val radioTwo: Ob1RadioButtonListInverted,
    private val radioThree: Ob1RadioButtonListInverted,
    private val radioFour: Ob1RadioButtonListInverted,
    private val targetRadio: Ob1RadioButtonListInverted?,
    private val messageView: Ob1MessageView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        // Only a check clears the four; an uncheck leaves them untouched.
        if (p1) {
            (radioOne.checkable as RadioButton?)?.isChecked = false
            (radioTwo.checkable as RadioButton?)?.isChecked = false
            (radioThree.checkable as RadioButton?)?.isChecked = false
            (radioFour.checkable as RadioButton?)?.isChecked = false
        }
        (targetRadio?.checkable as RadioButton?)?.isChecked = p1
        // Hidden on both check and uncheck, whether or not a target was given.
        messageView.visibility = View.GONE

    }
}
