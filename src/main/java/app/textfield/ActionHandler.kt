/*
 * Turns two unrelated callbacks into one function type and picks the behaviour from the integer
 * kind fixed at construction. Kind 1 maps a loading result onto calls on a family member screen.
 * Any other kind treats the event as a clicked view, logs an analytics event whose screen name
 * ends in the appointment fragment's screenSuffix, and then finishes the hosting activity.
 */
package app.textfield

import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.billing.AuthException
import app.billing.ErableException
import util.StringUtils
import appointment2.NewAppointmentSummaryFragment
import com.orange.care.family.model.Family
import com.orange.care.family.ui.member.FamilyMemberFragment
import kotlin.Unit
import kotlin.jvm.functions.Function1

class ActionHandler(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Dispatches on kind: 1 renders a family load result,
     * and any other value cancels the appointment flow. Target and event must match the kind, or
     * the casts throw ClassCastException.
     */
    override fun invoke(event: Any?) {
        when (kind) {
            1 -> {
                val fragment = target as FamilyMemberFragment
                val result = event as ApiResult2<*>
                // Loading leaves the screen as it is. A failure goes to onAuthError, or to
                // showError with the exception's two messages, or to showError with two nulls when
                // the cause is neither exception type.
                when (result) {
                    is ApiResult2.Empty -> fragment.setContentShown(false, true)
                    is ApiResult2.Loading -> Unit
                    is ApiResult2.Failure -> when (val cause = result.cause) {
                        is AuthException -> fragment.onAuthError(null)
                        is ErableException -> fragment.showError(cause.userMessage, cause.userSubMessage)
                        else -> fragment.showError(null, null)
                    }
                    is ApiResult2.Success -> {
                        val family = result.data as Family
                        fragment.onFamilyLoaded()
                    }
                }
            }

            else -> {
                val fragment = target as NewAppointmentSummaryFragment
                // The cast only checks the event's type; the view itself is never used.
                event as View
                AnalyticsTracker.trackEvent(
                    496,
                    StringUtils.concat("prendre_rdv_sc_", fragment.screenSuffix),
                    "annuler_prise_rdv_sc",
                    "horaire_indispo_rdv_sc",
                    "/rdv/carrefour",
                    null, null, null
                )
                fragment.activity!!.finish()
            }
        }
    }
}
