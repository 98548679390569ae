/*
 * Makes one radio option exclusive against three others and hides the validation error after any
 * change to it.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class ThreeWayRadioHideListenerB(val option1: Ob1RadioButtonListInverted, val option2: Ob1RadioButtonListInverted, val option3: Ob1RadioButtonListInverted, val errorMessage: Ob1MessageView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // Only a check clears option1 to option3; options whose checkable is null are left
        // untouched.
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
        }

        // Hidden whether the option was checked or unchecked.
        errorMessage.visibility = View.GONE
    }
}
