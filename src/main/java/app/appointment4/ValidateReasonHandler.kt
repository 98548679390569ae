/*
 * Validates the reason step when its button is tapped. It checks for a non-empty first customer
 * note and at least one related reason, then shows or hides the empty view and gives the dropdown
 * its error or valid look. It sends one analytics event labelled by what is missing. Only when
 * both parts are present does it move a StoreAppointmentActivity host to step 1.
 */
package app.appointment4

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R

class ValidateReasonHandler (val appointment: AppointmentGetResponse, val fragment: ReasonChoiceFragment):Function1<View, Unit> {
            override fun invoke(ctaValidate: View) {
                val isCustomerNoteFilled: Boolean
                var reasonId: String
                var description: String
                // An empty note list and an empty first note both count as missing.
                if(appointment.customerNotes != null && appointment.customerNotes?.firstOrNull()?.isNotEmpty() == true)
                {
                    fragment.emptyView.value.visibility = View.GONE
                    reasonId = "valider_motif_"
                    description = reasonId
                    isCustomerNoteFilled = true
                } else {
                    fragment.emptyView.value.visibility = View.VISIBLE
                    reasonId = "valider_motif_commentaire_manquant"
                    description = reasonId
                    isCustomerNoteFilled = false
                }
                val isRelatedReasonFilled:Boolean
                // A null or empty list counts as missing.
                if(appointment.relatedReasons.isNullOrEmpty())
                {
                    isRelatedReasonFilled = false
                    // Example: note present but no related reason gives
                    // "valider_motif_motif_manquant". Neither present gives
                    // "valider_motif_commentaire_et_motif_manquants".
                    val suffix = if(isCustomerNoteFilled) "motif_manquant" else "commentaire_et_motif_manquants"
                    reasonId = "valider_motif_" + suffix
                    description = reasonId
                    fragment.reasonDropdown.setErrorDesign(R.string.appointment_edit_motif_error_label)
                } else {
                    isRelatedReasonFilled = true
                    // Example: with a note and a related reason whose id is "x", the label is
                    // "valider_motif_x". Without a note it keeps
                    // "valider_motif_commentaire_manquant" from above.
                    reasonId = if(isCustomerNoteFilled) "valider_motif_" + appointment.relatedReasons!!.get(0).id.orEmpty()
                    else description
                    description = reasonId
                    fragment.reasonDropdown.setValidDesign()
                }
                AnalyticsTracker.track(
                    496,
                    "prendre_rdv_btq_choix_motif",
                    description,
                    "choix_motif_rdv_btq",
                    reasonId,
                    null,
                    null,
                    null)

                // The event above is sent on every tap; navigation needs both checks to pass.
                val isFormReady = isRelatedReasonFilled && isCustomerNoteFilled
                if(isFormReady){
                    // Reinit appointment store
                    if(fragment.warningShown)
                    {
                        appointment.appointmentStore = null
                    }
                    // With any other host activity, a ready form goes no further.
                    if( fragment.requireActivity() is StoreAppointmentActivity){
                        (fragment.requireActivity() as StoreAppointmentActivity).goToStep(1)
                    }
                }
            }
        }
