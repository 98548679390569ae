/*
 * Packs three unrelated callbacks into one function object: kind picks the branch, and target is
 * cast to the type that branch expects. Kind 0 applies a navigation graph builder, kind 1 handles
 * the antispam card button, and every other value confirms a visio appointment.
 */
package app.navigation

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.ui.content.AntispamPhoneCardFragment
import appointment4.VisioAppointmentFragment
import androidx.navigation.NavGraphBuilder
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import session.AppSession
import session.getContractsViewModel

/** Shared callback; [kind] selects which action runs on [target]. */
class ClickActionLambda(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // A target or arg of the wrong type for the kind throws ClassCastException.
        when (kind) {
            0 -> {
                // NavHost builder: applies the given navigation scheme
                val scheme = target as (NavGraphBuilder) -> Unit
                scheme(arg as NavGraphBuilder)
            }
            1 -> {
                val fragment = target as AntispamPhoneCardFragment
                arg as View
                // A null binding throws, so the click must come while the fragment's view exists.
                val binding = fragment.binding!!
                // primaryButton is the card's cancel button (approved_cancel): the event carries
                // its label, then the card closes as the toolbar's close icon does.
                AnalyticsTracker.trackEvent(
                    432, "qualification_des_appels", binding.primaryButton.text.toString(),
                    "anti_spam_appels_qualification", "anti_spam_appels", AppSession.getContractsViewModel().selectedCid, null, null,
                )
                fragment.navigateBack()
            }
            else -> {
                val fragment = target as VisioAppointmentFragment
                arg as View
                // Read before the draft changes; with no related reason, the label holds the text
                // null.
                val description = AppointmentModule.getManager().draftAppointment.relatedReasons?.firstOrNull()?.description
                AnalyticsTracker.trackEvent(
                    496, "renseignement_choix_visio", "valider_motif_" + description + "_rdv_visio",
                    "renseignement_choix_visio", "choix_visio_creneau", null, null, null,
                )
                // The draft lives on the shared appointment manager, so these flags outlast the
                // fragment whose activity finishes next; a detached fragment has no activity, and
                // finish is then skipped.
                AppointmentModule.getManager().draftAppointment.visioChecked = true
                AppointmentModule.getManager().draftAppointment.relatedCategory = AppointmentRelatedCategory.VISIO
                fragment.activity?.finish()
            }
        }
    }
}
