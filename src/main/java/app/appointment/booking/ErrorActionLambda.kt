/*
 * Second set of callbacks keyed by the same branch numbers as ActionLambda: 0 interprets the
 * VimFragment portfolio unlock result, 2 opens the bill payment link from the cancellation
 * recovery screen, and any other value cancels the appointment from the summary screen. target
 * must have the matching fragment type or the cast throws.
 */
package app.appointment.booking

import android.view.View
import app.appointment.model.ApiResult2
import app.billing.AuthException
import app.billing.ErableException
import app.cancellation.CancellationOptionFragment
import appointment2.AppointmentSummaryFragment
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import session.AppSession
import session.getContractsViewModel

class ErrorActionLambda(
    val target: Any,
    val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (branch) {
        0 -> {
            with(target as VimFragment) {
                // A null result passes this cast and, like Empty or Loading, falls to the empty
                // else branch and does nothing.
                p1 as ApiResult2<*>?
                when (p1) {
                    is ApiResult2.Success<*> -> {
                        onSuccess()
                    }
                    is ApiResult2.Failure -> {
                        when (val cause = p1.cause) {
                            is AuthException -> {
                                // An AuthException is handled the same way as success.
                                onSuccess()
                            }
                            is ErableException -> {
                                // Only this exact error code shows the functional error; any other
                                // ErableException or failure shows the generic error.
                                if (cause.error?.code == "omoigprs-414") {
                                    showFunctionalError()
                                } else showError(null, null)
                            }
                            else -> showError(null, null)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        2 -> {
            with(target as CancellationOptionFragment) {
                p1 as View
                val parameters = HashMap<String, String>()
                // The tracking target and the link path are both built from the activity's
                // customerId.
                parameters["track_cible"] = "/facture/" + activity.customerId
                LinkOpener(
                    Link(
                        null,
                        null,
                        "/facture/" + activity.customerId, null, null, null, false, null, null
                    )
                ).open(requireContext(), null, "Payer votre facture", null,
                    "resiloption_erreur_recouvrement", null,
                    parameters,
                    AppSession.getContractsViewModel().selectedCid)
            }
        }
        else -> {
            with(target as AppointmentSummaryFragment) {
                p1 as View
                AnalyticsTracker.trackClick(
                    496,
                    if (this.visio) "prendre_rdv_visio_erreur" else "prendre_rdv_btq_erreur",
                    "annuler_rdv",
                    "horaire_indispo_rdv_btq",
                    "annuler_rdv",
                    null,
                    null,
                    null,
                )
                // The pending appointment is reset in the manager before the activity finishes.
                AppointmentModule.getManager().resetAppointment()
                requireActivity().finish()
            }
        }
    }
}
