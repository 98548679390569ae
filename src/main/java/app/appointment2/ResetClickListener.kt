package app.appointment2

import android.view.View

/**
 * Finishes the scheduler without a selected slot.
 */
internal class ResetClickListener(private val fragment: AppointmentSchedulerFragment) :
    View.OnClickListener {
    /**
     * A null result means closing with no slot chosen.
     */
    override fun onClick(view: View) {
        fragment.finishWithResult(null)
    }
}
