/*
 * Continue-click handler that goes to step 13 when the first radio is checked, and otherwise to
 * step 14 when the second is; if both are checked, the first wins.
 */
package app.install

import android.view.View
import android.widget.RadioButton
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class NextStepClickHandler(
    private val firstRadio: Ob1RadioButtonListInverted,
    private val fragment: InstallStepFragment,
    private val secondRadio: Ob1RadioButtonListInverted,
    private val message: Ob1MessageView): Function1<View, Unit> {
    override fun invoke(it: View) {
        val rb1 = firstRadio.checkable as RadioButton?
        if (rb1?.isChecked == true) {
            fragment.setupStep13()
        } else {
            val rb2 = secondRadio.checkable as RadioButton?
            if (rb2?.isChecked == true) {
                fragment.setupStep14()
            } else {
                // Display error if none RB were checked
                message.visibility = View.VISIBLE
                // With neither checked, the error message is shown and its text is announced, so
                // screen-reader users hear why nothing happened.
                message.announceForAccessibility(fragment.getString(R.string.zenlania_14_title_error_description))
            }
        }
    }
}
