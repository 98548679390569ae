/*
 * Keeps a set of list radio buttons mutually exclusive and hides a message view on any change. On
 * a check, four buttons are cleared and the target copies the new state.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioGroupMessageAltListener(
    private val radioOne: Ob1RadioButtonListInverted,
    private val radioTwo: Ob1RadioButtonListInverted,
    private val radioThree: Ob1RadioButtonListInverted,
    private val radioFour: Ob1RadioButtonListInverted,
    private val targetRadio: Ob1RadioButtonListInverted,
    private val messageView: Ob1MessageView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        // An uncheck leaves the four buttons alone and only updates the target and the message.
        if (p1) {
            (radioOne.checkable as RadioButton?)?.isChecked = false
            (radioTwo.checkable as RadioButton?)?.isChecked = false
            (radioThree.checkable as RadioButton?)?.isChecked = false
            (radioFour.checkable as RadioButton?)?.isChecked = false
        }
        (targetRadio.checkable as RadioButton?)?.isChecked = p1
        // Runs for both check and uncheck, so any interaction dismisses the message.
        messageView.visibility = View.GONE

    }
}
