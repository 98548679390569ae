/*
 * Handles the validate button on the seller cancel screen. A checked radio list shows the keep
 * confirmation; otherwise it logs the cancel event and starts cancellation through the fragment's
 * view model.
 */
package app.appointment3

import android.view.View
import analytics4.AnalyticsTracker

import com.orange.ob1.ui.Ob1RadioButtonList

class ValidateCancelClickListener(
        private val fragment: SellerAppointmentCancelFragment,
        private val radioList: Ob1RadioButtonList
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(fragment) {
            // Hides the content in both branches before either result appears.
            setContentShown(false, true)
            if (radioList.checked) {
                showKeepConfirmation()
            } else {
                AnalyticsTracker.track(
                        "modifier_commentaire_rendez_vous",
                        "valider_annuler_rendez_vous_rdv",
                        "rdv_3_annulation_rendez_vous",
                        "nr",
                        appointment?.cid
                )
                // Throws NullPointerException if appointmentId is null; a missing nature name
                // falls back to PHONE_SELLER.
                viewModel.cancelAppointment(
                        appointmentId!!,
                        appointment?.appointmentType?.nature?.name ?: "PHONE_SELLER",
                        appointment?.phoneContact
                )
                // Attaches the observer only once, so repeated clicks do not add duplicate
                // observers.
                if (!viewModel.result.hasObservers()) {
                    viewModel.result.observe(viewLifecycleOwner, ChangedObserver(EventForwarder(this, 1)))
                }
            }
        }
    }
}
