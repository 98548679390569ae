/*
 * Confirms the booking when the summary button is clicked: it records an analytics click, sets
 * confirmation to Loading, submits through the shared appointment manager in the view model's
 * scope and posts the result back to confirmation. The listener keeps one
 * AppointmentBookingCallback, observed on the fragment's view lifecycle, so the fragment receives
 * the result.
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import androidx.lifecycle.viewModelScope
import app.appointment.booking.AppointmentBookingCallback
import app.appointment.model.ApiResult2 as Resource
import kotlinx.coroutines.launch

class ConfirmAppointmentClickListener(private val fragment: AppointmentSummaryFragment) : (View) -> Unit {
    private var bookingCallback: AppointmentBookingCallback? = null

    override fun invoke(view: View) {
        val viewModel: Lazy<AppointmentBookingViewModel> = lazy { fragment.viewModel }
        AnalyticsTracker.trackClick(if (fragment.visio) "prendre_rdv_visio_recapitulatif" else "prendre_rdv_btq_recapitulatif", if (fragment.visio) "validation_rdv_visio" else "validation_rdv_btq", if (fragment.visio) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq", if (fragment.visio) "validation_rdv_visio" else "validation_rdv_btq")
        val bookingViewModel = viewModel.value as AppointmentBookingViewModel
        bookingViewModel.confirmation.value = Resource.Loading
        bookingViewModel.viewModelScope.launch {
            bookingViewModel.confirmation.postValue(AppointmentModule.getManager().submitAppointment())
        }

        // Removing the previous callback stops repeated clicks from stacking observers that would
        // each handle the same result.
        bookingCallback?.let { bookingViewModel.confirmation.removeObserver(it) }
        val callback = AppointmentBookingCallback(fragment, 1)
        bookingCallback = callback
        (viewModel.value as AppointmentBookingViewModel).confirmation.observe(fragment.viewLifecycleOwner, callback)
    }
}
