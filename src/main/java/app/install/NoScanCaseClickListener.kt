/*
 * Routes the confirm click on the no-scan step to the next screen, based on which of three radio
 * options is checked. If none is checked, it shows an inline error instead.
 */
package app.install

import android.view.View
import android.widget.RadioButton
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class NoScanCaseClickListener(
    private val qrRadio: Ob1RadioButtonListInverted,
    private val fragment: InstallStepFragment,
    private val manualRadio: Ob1RadioButtonListInverted,
    private val noScanRadio: Ob1RadioButtonListInverted,
    private val errorView: Ob1MessageView
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // If several are checked, the QR option wins first, then manual, then no-scan.
        when {
            (qrRadio.checkable as RadioButton?)?.isChecked == true -> fragment.showOpticalPbStep1()
            (manualRadio.checkable as RadioButton?)?.isChecked == true -> fragment.showIdentPbStep()
            (noScanRadio.checkable as RadioButton?)?.isChecked == true -> fragment.showDone()
            else -> {
                errorView.visibility = View.VISIBLE
                // The error is announced so screen-reader users hear why the step did not advance.
                errorView.announceForAccessibility(fragment.getString(R.string.zenlania_noscan_case_error_description))
            }
        }
    }
}
