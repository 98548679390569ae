/*
 * Leaves the standby change screen on click. The activity finishes right away unless the checked
 * mode list differs from the view model's initial mode. In that case a validate/cancel dialog
 * appears instead, and the fragment handles both of its buttons.
 */
package app.standby

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import com.orange.mysosh.R

class EcoModeDialogClick(val fragment: StandbyChangeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val ds = fragment.deepModeList
        val ws = fragment.weakModeList
        // Leaving the screen needs a confirmation only when the selected mode differs from the initial one
        if (!(ds != null && ds.checked && fragment.homelanVm.initialMode == "WEAK") &&
            !(ws != null && ws.checked && fragment.homelanVm.initialMode == "DEEP")
        ) {
            fragment.requireActivity().finish()
            return
        }
        // The fragment is passed as the listener for both buttons, so it must implement the dialog
        // click listener. Its handler decides what validation does.
        val builder = AlertDialog.Builder(
            fragment.requireContext(),
            CoreApplication.ThemeHelper.getDialogThemeRes()
        )
            .setCancelable(false)
            .setPositiveButton(R.string.button_validate, fragment)
            .setNegativeButton(R.string.button_cancel, fragment)
        builder.setTitle(R.string.zenlania_nominal_eco_mode_dialog_title)
        builder.setMessage(R.string.zenlania_nominal_eco_mode_dialog_label)
        // The dialog also ignores touches outside it, so only its two buttons close it.
        builder.show().setCanceledOnTouchOutside(false)
    }
}
