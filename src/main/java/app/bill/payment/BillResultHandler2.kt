/*
 * Routes ApiResult2 values to one of two screens, chosen by kind. For the bill zoom, a successful
 * result is stored on BillZoomFragment, details or an error are shown, and DETZOOM tracking is
 * sent; errors are reported as KO or KOSI according to their code. For the appointment screen,
 * Success and AuthException both show the cancel confirmation. Other errors build a feedback view
 * whose button uses AppointmentActionHandler with kind 1. Loading and any other states change
 * nothing.
 */
package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment3.AppointmentChangeFragment
import app.billing.AuthException
import app.billing.ErableException
import app.billing2.PaymentStatusFormatter
import session.AppSession
import app.stat.buildParams
import app.util5.ClickBinder
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.stat.model.Param
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Callback shared by several screens: [kind] 0 handles the bill zoom result,
 * any other value the appointment activation result.
 */
class BillResultHandler2(val target: Any, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Target and value are cast without checks, so a target of the wrong type for
                // kind, or a null value, throws.
                val fragment = target as BillZoomFragment
                when (val state = value as ApiResult2<*>) {
                    is ApiResult2.Loading -> Unit
                    is ApiResult2.Success -> {
                        // Stored first because both the size check and the formatter read
                        // fragment.bill.
                        fragment.bill = state.data as BillsAndPayment?
                        val params = buildParams("DETZOOM", "F")
                        // A missing bill, lastBill or list counts as size 0 and takes the error
                        // branch.
                        val size = fragment.bill?.lastBill?.aggregationLevel2?.size ?: 0
                        // With at least one aggregationLevel2 entry, details are shown and the
                        // payment status summary is sent as "commentaire". Otherwise feedback is
                        // shown with null title and description.
                        if (size > 0) {
                            fragment.showBill()
                            val summary = PaymentStatusFormatter.formatStatus(fragment.bill, false)
                            params.add(Param("commentaire", summary))
                            fragment.sendTracking(params)
                        } else {
                            fragment.showError(null, null)
                            fragment.sendTracking(params)
                        }
                    }
                    is ApiResult2.Error -> {
                        val exception = state.exception
                        // A missing code becomes 0. For example, an Error with code 404 or with no
                        // code is sent as KO, and one with 503 as KOSI.
                        val code = state.code ?: 0
                        val title: String?
                        val description: String?
                        if (exception is ErableException) {
                            title = exception.userMessage
                            description = exception.userSubMessage
                        } else {
                            description = null
                            title = null
                        }
                        fragment.showError(title, description)
                        val params = buildParams("DETZOOM", "F")
                        // only the first failure is reported
                        if (fragment.trackingSent) {
                            // Cleared before sending, so a later Error on the same fragment finds
                            // false and sends nothing. The Success branch neither reads nor resets
                            // this flag.
                            fragment.trackingSent = false
                            // Codes below 500, including missing ones, go to KO. 500 and above
                            // go to KOSI.
                            if (code < 500) {
                                AppSession.analyticsTracker.sendEvent(AnalyticsTracker.EventCategory.GENERIC, fragment.contract?.cid, AnalyticsTracker.EventStatus.KO, params, null)
                            } else {
                                AppSession.analyticsTracker.sendEvent(AnalyticsTracker.EventCategory.GENERIC, fragment.contract?.cid, AnalyticsTracker.EventStatus.KOSI, params, null)
                            }
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                val fragment = target as AppointmentChangeFragment
                val state = value as ApiResult2<*>
                if (state is ApiResult2.Success) {
                    fragment.showCancelConfirmation()
                } else if (state is ApiResult2.Error) {
                    val exception = state.exception
                    // An AuthException is treated like a success and leads to the same
                    // confirmation, not to the error view.
                    if (exception is AuthException) {
                        fragment.showCancelConfirmation()
                    } else {
                        // Replaces the screen content with the shared confirm layout; its feedback
                        // view is then set to the error state.
                        fragment.setContentView(R.layout.fragment_common_confirm)
                        val feedbackView = fragment.contentView.findViewById<View>(R.id.fragment_common_confirm_fv_feedback) as Ob1FeedbackView
                        val status = Ob1FeedbackView.FeedbackStatus.ERROR
                        feedbackView.setStatus(status)
                        // Title and description come from the error's extracted pair. For a
                        // non-Erable exception or a null error, both setters receive null.
                        val messages = if (exception is ErableException) exception.error?.extractMessageFromError() else null
                        feedbackView.setTitleOrGenericMessage(messages?.first as String?)
                        feedbackView.setDescriptionOrGenericMessage(messages?.second as String?)
                        val btLabel = fragment.getString(R.string.appointment_update_comment_confirm_bt)
                        feedbackView.setStatus(status)
                        feedbackView.btDefault.text = btLabel
                        feedbackView.btDefault.visibility = View.VISIBLE
                        // Logged as soon as the error view is built, before any tap.
                        AnalyticsTracker.trackEvent(432, "activer_carte_sim", null, "equip_mobile", "equipements", fragment.appointment?.cid, null, null)
                        // A tap runs AppointmentActionHandler with kind 1. It tracks
                        // confirmation_activation with the button label as its label, then
                        // finishes the activity.
                        ClickBinder.bind(feedbackView.btDefault, AppointmentActionHandler(btLabel, fragment, 1))
                        // The content is shown only after the feedback view and its button are
                        // fully configured.
                        fragment.setContentShown(true, true)
                    }
                }
            }
        }
    }
}
