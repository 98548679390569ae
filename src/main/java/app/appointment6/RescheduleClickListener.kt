/*
 * Handles the move button in edit mode: it shows the loader, logs the event, resets updateResult
 * to Empty, then launches updateAppointment in the view model's scope with the fragment's
 * appointment, chosen day and time slot, and routes updateResult through
 * AppointmentGetResultForwarder.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.TimeSlot
import kotlinx.coroutines.launch

/**
 * Listener du bouton "Déplacer" en mode modification
 */
internal class RescheduleClickListener(private val fragment: AppointmentUpdateSlotFragment) : (View) -> Unit {

    override fun invoke(v: View) {

        val viewModel = fragment.viewModel

        fragment.setContentShown(false, true)

        AnalyticsTracker.trackEvent(
            432,
            "deplacer_le_rendez_vous",
            "confirmation_deplacer_rendez_vous_rdv",
            "rdv_2_1_deplacer_le_rendez_vous",
            "nr",
            fragment.appointment?.cid, null, null
        )

        viewModel.updateResult.value = ApiResult2.Empty

        // The fragment must already hold an appointment, a day and a time slot; the !! and the
        // casts throw otherwise.
        val appointment = fragment.appointment!!
        val selectedDay = fragment.selectedDay as String
        val selectedTimeSlot = fragment.selectedTimeSlot as TimeSlot
        viewModel.viewModelScope.launch { updateAppointment(viewModel, appointment, selectedDay, selectedTimeSlot) }

        // Observers left from an earlier tap are removed first, so only one forwarder stays
        // attached and each result is forwarded once.
        viewModel.updateResult.removeObservers(fragment.viewLifecycleOwner)
        viewModel.updateResult.observe(fragment.viewLifecycleOwner, AppointmentGetResultForwarder(fragment)::invoke)
    }
}
