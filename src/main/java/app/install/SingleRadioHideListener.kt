/*
 * Keeps two radio options exclusive and hides the validation error once the user changes the
 * choice.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class SingleRadioHideListener(val otherOption: Ob1RadioButtonListInverted, val errorMessage: Ob1MessageView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // When this option is checked, the other one is cleared; unchecking does nothing to it.
        if (checked) {
            otherOption.checkable?.let {
                it.isChecked = false
            }
        }

        // Hidden on every change, whether checked or unchecked.
        errorMessage.visibility = View.GONE
    }
}
