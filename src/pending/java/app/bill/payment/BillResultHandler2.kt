package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment3.AppointmentChangeFragment
import app.billing.AuthException
import app.billing.ErableException
import app.billing2.PaymentStatusFormatter
import app.callinfo.MultiSourceLiveData
import app.livedata.publishCombinedValue
import session.AppSession
import app.stat.buildParams
import app.tracking.ErrorTracker
import app.util5.ClickBinder
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.stat.model.Param
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Callback shared by several screens: [kind] 0 handles the bill zoom result,
 * 1 the appointment activation result, any other value feeds the fifth source
 * of a [MultiSourceLiveData].
 */
class BillResultHandler2(val target: Any, val kind: Int) : (Any?) -> Unit {

    /**
     * Casts depend on kind. A target or value of another type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BillZoomFragment
                when (val state = value as ApiResult2<*>) {
                    is ApiResult2.Loading -> Unit
                    is ApiResult2.Success -> {
                        fragment.billsAndPayment = state.data as BillsAndPayment?
                        val params = buildParams("DETZOOM", "F")
                        val size = fragment.billsAndPayment?.lastBill?.aggregationLevel2?.size ?: 0
                        // With more than one aggregationLevel2 entry, details are shown and the
                        // payment status summary is sent as "commentaire". Otherwise feedback is
                        // shown with null title and description.
                        if (size > 1) {
                            fragment.showZoomDetails()
                            val summary = PaymentStatusFormatter.format(fragment.billsAndPayment, false)
                            params.add(Param("commentaire", summary))
                            fragment.trackPage(params)
                        } else {
                            fragment.showFeedback(null, null)
                            fragment.trackPage(params)
                        }
                    }
                    is ApiResult2.Error -> {
                        val exception = state.exception
                        // A missing code counts as 0, so it is reported as below 500.
                        val code = state.code ?: 0
                        val title: String?
                        val description: String?
                        if (exception is ErableException) {
                            title = exception.errorTitle
                            description = exception.errorDescription
                        } else {
                            description = null
                            title = null
                        }
                        fragment.showFeedback(title, description)
                        val params = buildParams("DETZOOM", "F")
                        // only the first failure is reported
                        if (fragment.isFirstLoad) {
                            fragment.isFirstLoad = false
                            // Codes below 500, including missing ones, go to KORG. 500 and above
                            // go to KOSI.
                            if (code < 500) {
                                AppSession.statTracker().trackError(ErrorTracker.ErrorType.GENERIC, fragment.contractItem?.cid, ErrorTracker.ErrorSource.KORG, params, null)
                            } else {
                                AppSession.statTracker().trackError(ErrorTracker.ErrorType.GENERIC, fragment.contractItem?.cid, ErrorTracker.ErrorSource.KOSI, params, null)
                            }
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as AppointmentChangeFragment
                val state = value as ApiResult2<*>
                if (state is ApiResult2.Success) {
                    fragment.showConfirmation()
                } else if (state is ApiResult2.Error) {
                    val exception = state.exception
                    // An AuthException shows the same confirmation as a success.
                    if (exception is AuthException) {
                        fragment.showConfirmation()
                    } else {
                        fragment.showLayout(R.layout.fragment_common_confirm)
                        val feedbackView = fragment.contentView.findViewById<View>(R.id.fragment_common_confirm_fv_feedback) as Ob1FeedbackView
                        val status = Ob1FeedbackView.FeedbackStatus.ERROR
                        feedbackView.setStatus(status)
                        // The message pair comes only from ErableException. Null falls back to the
                        // generic texts.
                        val messages = if (exception is ErableException) exception.error?.extractMessageFromError() else null
                        feedbackView.setTitleOrGenericMessage(messages?.first as String?)
                        feedbackView.setDescriptionOrGenericMessage(messages?.second as String?)
                        val btLabel = fragment.getString(R.string.appointment_update_comment_confirm_bt)
                        feedbackView.setStatus(status)
                        feedbackView.btDefault.text = btLabel
                        feedbackView.btDefault.visibility = View.VISIBLE
                        AnalyticsTracker.trackEvent(432, "activer_carte_sim", null, "equip_mobile", "equipements", fragment.appointment?.cid, null, null)
                        // Kind 1 is not 0, so the click tracks btLabel and finishes the activity.
                        ClickBinder.bind(feedbackView.btDefault, AppointmentActionHandler(btLabel, fragment, 1))
                        fragment.setCancelVisible(true, true)
                    }
                }
            }
            else -> {
                val liveData = target as MultiSourceLiveData
                // The value is always stored. It is combined and published only once the other
                // four sources have been set.
                liveData.fifthSet = true
                liveData.fifthValue = value
                if (liveData.firstSet && liveData.secondSet && liveData.thirdSet && liveData.fourthSet) {
                    publishCombinedValue(liveData, liveData.combiner.invoke(liveData.firstValue, liveData.secondValue, liveData.thirdValue, liveData.fourthValue, value))
                }
            }
        }
    }
}
