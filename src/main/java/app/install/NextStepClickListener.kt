/*
 * Moves the install flow forward from a four-option question: the first checked option, in the
 * order A, B, C, D, picks the next screen. opticalProblem chooses between the optical-problem step
 * 3 screens and the configureStep10…Bf screens.
 */
package app.install

import android.view.View
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import com.orange.mysosh.R

// Opens the step matching the checked option, or shows the error message when none is checked
class NextStepClickListener(val optionA: Ob1RadioButtonListInverted, val opticalProblem: Boolean, val fragment: InstallStepFragment, val optionB: Ob1RadioButtonListInverted, val optionC: Ob1RadioButtonListInverted, val optionD: Ob1RadioButtonListInverted, val errorMessage: Ob1MessageView) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        // An option whose checkable is null counts as unchecked, because null is not equal to
        // true.
        if (optionA.checkable?.isChecked == true) {
            if (opticalProblem) {
                fragment.showOpticalPbStep3a()
            } else {
                // Without an optical problem, option A leads to configureStep10ABf; the other
                // options follow the same pattern with their own letter.
                fragment.configureStep10ABf()
            }
        } else if (optionB.checkable?.isChecked == true) {
            if (opticalProblem) {
                fragment.showOpticalPbStep3b()
            } else {
                fragment.configureStep10BBf()
            }
        } else if (optionC.checkable?.isChecked == true) {
            if (opticalProblem) {
                fragment.showOpticalPbStep3c()
            } else {
                fragment.configureStep10CBf()
            }
        } else if (optionD.checkable?.isChecked == true) {
            if (opticalProblem) {
                fragment.showOpticalPbStep3d()
            } else {
                fragment.configureStep10DBf()
            }
        } else {
            // Reached only when none of the four options is checked; the error text is shown and
            // also read out to accessibility services.
            errorMessage.visibility = View.VISIBLE
            errorMessage.announceForAccessibility(fragment.getString(R.string.zenlania_11_error_description))
        }
    }
}
