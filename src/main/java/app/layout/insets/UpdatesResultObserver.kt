package app.layout.insets

import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import app.billing.ErableException
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import payment.ui.SoldeNixConfirmFragment

/**
 * Result of the payment-mean update the confirmation screen submitted: the confirmation on
 * success, the generic error screen (with the server's message when it sent one) on failure.
 */
internal class UpdatesResultObserver(private val fragment: SoldeNixConfirmFragment) : Observer<ApiResult2<SoldeNixUpdatesResponse?>> {
    override fun onChanged(value: ApiResult2<SoldeNixUpdatesResponse?>) {
        when (value) {
            is ApiResult2.Success -> value.data?.let { fragment.showConfirmation(it) }
            is ApiResult2.Failure -> {
                val message = (value.cause as? ErableException)?.error?.extractMessageFromError()
                fragment.setContentView(R.layout.fragment_generic_error)
                fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).apply {
                    setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                    setTitleOrGenericMessage(message?.first)
                    setDescriptionOrGenericMessage(message?.second)
                }
                fragment.setContentShown(true, true)
            }
            else -> {}
        }
    }
}
