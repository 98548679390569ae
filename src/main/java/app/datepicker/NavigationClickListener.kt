/*
 * Turns a tap into navigation, with the behaviour chosen by the kind passed at construction. Kind
 * 0 requires the host fragment to be a DatePickerFragment, and any other kind requires an
 * AppointmentResultFragment inside a BaseActivity. A mismatch fails the cast with a
 * ClassCastException at tap time.
 */
package app.datepicker

import android.os.Bundle
import android.view.View
import app.appointment6.AppointmentResultFragment
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity

// kind 0 posts an empty date picker result, any other kind navigates back
internal class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (fragment as DatePickerFragment).run {
                    // The bundle is empty, so a reader of "DatePickerKey" finds no
                    // "date_picker_result" entry, the same as a null result from the confirm
                    // button.
                    parentFragmentManager.setFragmentResult(
                            "DatePickerKey",
                            Bundle()
                    )
                }
            }
            else -> {
                (fragment as AppointmentResultFragment).run {
                    (requireActivity() as BaseActivity).backPressed()
                }
            }
        }
    }
}
