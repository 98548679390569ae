/*
 * Click handler that checks mrsRadio and clears mrRadio, skipping either one when null.
 */
package app.exit

import android.view.View

class ConsultationModeToggle(private val fragment: AppointmentContactFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.mrsRadio?.isChecked = true
        fragment.mrRadio?.isChecked = false
    }
}
