package app.cancellation

import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import session.AppSession
import session.getContractsViewModel

/**
 * Shows the confirmation result. Code 829 means the cancellation was not done, and title and body
 * then come from the reason in the response.
 */
class ConfirmStateObserver(val fragment: CancellationOptionConfirmFragment) : (ApiResult2<Any>) -> Unit {
    override fun invoke(ars: ApiResult2<Any>) {
        when (ars) {
            // Avant chargement : on affiche la zone de patience
            is ApiResult2.Empty, is ApiResult2.Loading -> fragment.activity.setPatienceVisible(true)

            // Si on a une option téléphonique de syvazo, on l'affiche avec des infos supplementaires
            is ApiResult2.Success<Any> -> {
                // Si Success, et pas de cache ou Cache seulement alors on enleve la patience
                if (ars.source == DataSource.NETWORK || !ars.cached) {
                    fragment.activity.setPatienceVisible(false)
                }

                var status = Ob1FeedbackView.FeedbackStatus.SUCCESS
                (ars.data as O2CancellationConfirm?)?.let {
                    // Gestion de l'affichage du titre et du corps
                    val titleMsg: String?
                    var bodyMsg: String?
                    if (!"829".equals(it.code, ignoreCase = true)) {
                        // The title stays empty when the cancellation is not marked done. A
                        // rollback picks the rollback title.
                        titleMsg = if (it.isCancellationDone == true) fragment.getString(if (fragment.isRollback) R.string.o2_rollback_cancellation_title else R.string.o2_cancellation_confirm_title) else ""
                        // The email paragraph is added only when an address is present and the
                        // notification status is OK. The date line is always added.
                        bodyMsg = (if (it.notificationEmail != null && "OK".equals(it.notificationStatus, ignoreCase = true)) "" + fragment.getString(R.string.o2_rollback_cancellation_confirm_message_email, it.notificationEmail) + "\n\n" else "") +
                            fragment.getString(if (fragment.isRollback) R.string.o2_rollback_cancellation_commitment_date else R.string.o2_programmed_cancellation_commitment_date, AppUtils.reformatFrenchDate("dd/MM/yyyy", it.cancellationDate))
                        // A NOK status appends the email-failure line. Any other status adds
                        // neither email text.
                        if ("NOK".equals(it.notificationStatus, ignoreCase = true)) {
                            bodyMsg = bodyMsg + "\n" + fragment.getString(R.string.o2_cancellation_confirm_message_email_ko)
                        }
                    } else {
                        // Code 829 : on affiche le motif de non-résiliation
                        // A warning reason shows the warning status, any other keeps success.
                        if ("warning".equals(it.cancellationNotDoneReason?.type, ignoreCase = true)) status = Ob1FeedbackView.FeedbackStatus.WARNING
                        // Either value can be null here, and both are passed to the
                        // OrGenericMessage setters as they are.
                        titleMsg = it.cancellationNotDoneReason?.title
                        bodyMsg = it.cancellationNotDoneReason?.description
                    }

                    // Tracking: Message
                    AnalyticsTracker.trackPage(440, "syvazo", if (fragment.isRollback) "resiloption_confirmation_annulation_syvazo" else "resiloption_confirmation", "resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)

                    // Affichage futur des infos
                    fragment.setContentView(R.layout.fragment_common_confirm)
                    // This must come after setContentView, which puts the confirm layout
                    // holding this view in place.
                    fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback).let {
                        it.setStatus(status)
                        it.btDefault.visibility = View.VISIBLE
                        it.btDefault.text = fragment.getString(R.string.o2_programmed_cancellation_confirm_back)
                        // Back closes the whole activity instead of returning to the previous
                        // screen.
                        ClickBinder.onClick(it.btDefault) { fragment.activity.finish() }
                        it.setTitleOrGenericMessage(titleMsg)
                        it.setDescriptionOrGenericMessage(bodyMsg)
                    }
                    fragment.setContentShown(true, true)
                }
            }

            // Si en erreur : etat echec
            is ApiResult2.Failure -> {
                fragment.activity.setPatienceVisible(false)
                fragment.onError(ars.cause)
            }
        }
    }
}
