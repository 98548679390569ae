/*
 * Handles the contact form's validate button. It hides the keyboard, checks the fields and sends
 * an analytics event whose names depend on whether the fragment is in visio mode. Invalid input
 * logs the error variant and stops. Valid input logs the plain variant, calls updateAppointment
 * and, inside a StoreAppointmentActivity, goes to step 3.
 */
package app.exit

import android.view.View

import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity

import app.util5.AppUtils

import analytics4.AnalyticsTracker

class ValidateFormClickHandler(private val fragment: AppointmentContactFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AppUtils.hideKeyboard(fragment.requireActivity(), view)
        fragment.validateFields()
        // On invalid input, only the error click name is tracked and nothing is saved or
        // navigated.
        if (!fragment.validateFields()) {
            val tagetPage = if (fragment.visio) "prendre_rdv_visio_formulaire" else "prendre_rdv_btq_formulaire"
            val tagetClic = if (fragment.visio) "valider_formulaire_rdv_visio_erreur" else "valider_formulaire_rdv_btq_erreur"
            val tagetForm = if (fragment.visio) "formulaire_rdv_visio" else "formulaire_rdv_btq"

            AnalyticsTracker.trackEvent(tagetPage, tagetClic, tagetForm, tagetClic)
            return
        }

        val tagetPage = if (fragment.visio) "prendre_rdv_visio_formulaire" else "prendre_rdv_btq_formulaire"
        val tagetClic = if (fragment.visio) "valider_formulaire_rdv_visio" else "valider_formulaire_rdv_btq"
        val tagetForm = if (fragment.visio) "formulaire_rdv_visio" else "formulaire_rdv_btq"
        AnalyticsTracker.trackEvent(tagetPage, tagetClic, tagetForm, tagetClic)
        fragment.updateAppointment()
        if (fragment.requireActivity() is StoreAppointmentActivity) {
            (fragment.requireActivity() as StoreAppointmentActivity).goToStep(3)
        }
    }
}
