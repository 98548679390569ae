/*
 * A callback whose kind picks the branch. Kind 0 clears focus on the given FocusManager without
 * forcing it. Any other kind treats target as an appointment contact fragment. It sends a
 * back-to-form action with labels chosen by the fragment's visio flag, then returns the store
 * appointment flow to step 1.
 */
package account.changecivility

import analytics4.AnalyticsTracker
import androidx.compose.ui.focus.FocusManager
import app.exit.AppointmentContactFragment
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity

class DispatchClickLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val manager = target as FocusManager
                manager.clearFocus(false)
            }
            else -> {
                val fragment = target as AppointmentContactFragment
                val visio = fragment.visio
                AnalyticsTracker.trackAction(
                    496,
                    if (visio) "prendre_rdv_visio_formulaire" else "prendre_rdv_btq_formulaire",
                    if (visio) "retour_formulaire_rdv_visio" else "retour_formulaire_rdv_btq",
                    if (visio) "formulaire_rdv_visio" else "formulaire_rdv_btq",
                    if (visio) "retour_formulaire_rdv_visio" else "retour_formulaire_rdv_btq",
                    null,
                    null,
                    null
                )
                // The step change happens only when the host activity is a
                // StoreAppointmentActivity; otherwise only the analytics event is sent.
                if (fragment.requireActivity() is StoreAppointmentActivity) {
                    (fragment.requireActivity() as StoreAppointmentActivity).goToStep(1)
                }
            }
        }
    }
}
