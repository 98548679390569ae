/*
 * Moves the install flow forward from a two-option question: the first option leads to step 5, the
 * second to step 5bf, and neither shows the error.
 */
package app.install

import android.view.View
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class TwoRadioClickListener(val firstOption: Ob1RadioButtonListInverted, val fragment: InstallStepFragment, val secondOption: Ob1RadioButtonListInverted, val errorMessage: Ob1MessageView) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        // The first option is tested first, so it wins if both are somehow checked.
        if (firstOption.checkable?.isChecked == true) {
            fragment.showStep5()
        } else if (secondOption.checkable?.isChecked == true) {
            fragment.showStep5bf()
        } else {
            errorMessage.visibility = View.VISIBLE
            // Announces the message view's own content description rather than a string resource.
            errorMessage.announceForAccessibility(errorMessage.getContentDescription())
        }
    }
}
