package app.appointment2

import android.view.View

/**
 * Finishes the scheduler with the currently selected slot.
 */
internal class ConfirmClickListener(private val fragment: AppointmentSchedulerFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // This may be null if nothing is selected, although the book button is disabled then.
        val selectedSlot = fragment.viewModel.selectedSlotLiveData.value
        fragment.finishWithResult(selectedSlot)
    }
}
