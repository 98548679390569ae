/*
 * Clears four list radio buttons when the watched button becomes checked, copies the state to a
 * target button, and hides a message view on every change.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioGroupMessageCopyListener(
    private val radioOne: Ob1RadioButtonListInverted,
    private val radioTwo: Ob1RadioButtonListInverted,
    private val radioThree: Ob1RadioButtonListInverted,
    private val radioFour: Ob1RadioButtonListInverted,
    private val targetRadio: Ob1RadioButtonListInverted,
    private val messageView: Ob1MessageView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        // The four are cleared only on a check; on an uncheck they keep their state.
        if (p1) {
            (radioOne.checkable as RadioButton?)?.isChecked = false
            (radioTwo.checkable as RadioButton?)?.isChecked = false
            (radioThree.checkable as RadioButton?)?.isChecked = false
            (radioFour.checkable as RadioButton?)?.isChecked = false
        }
        (targetRadio.checkable as RadioButton?)?.isChecked = p1
        // Hidden whatever the new state, so touching the group removes the message.
        messageView.visibility = View.GONE
    }
}
