/*
 * Turns each ApiResult<IbanForm> from PaymentWebFragment's ibanFormResult into the fragment's UI.
 * Empty and Loading show progress. Failure swaps in a generic error layout, but only when no
 * WebView exists yet. Success stores the form's transaction URL in fragment.url, creates the
 * WebView on first use and calls setUpWebView, which loads that URL. The url and webView fields it
 * writes are the ones the fragment later saves and restores.
 */
package payment.ui

import app.appointment.model.ApiResult2 as ApiResult
import analytics4.AnalyticsTracker
import com.orange.care.soldenix.model.IbanForm
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 *
 * Type: Handler for state change
 *
 * Shows data loading according to API result status
 *
 */
class PaymentStateHandler(private val fragment: PaymentWebFragment) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (val result = arg as ApiResult<IbanForm>) {
            is ApiResult.Empty, is ApiResult.Loading -> {
                fragment.setContentShown(false, true)
            }
            is ApiResult.Failure -> {
                // When a WebView already holds a page, a failure leaves that page on screen
                // instead of replacing it with the error layout.
                if (fragment.webView == null) {
                    fragment.setContentView(R.layout.fragment_generic_error)
                    val feedbackView = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    // Set generic messages to the error feedback view
                    feedbackView.setTitleOrGenericMessage(null)
                    feedbackView.setDescriptionOrGenericMessage(null)

                    // Hide generic progress
                    fragment.setContentShown(true, true)
                }
            }
            is ApiResult.Success -> {
                val iPaymentForm = result.data

                AnalyticsTracker.trackPage(440, null, "mode_de_paiement_saisie_iban", "factures", null, fragment.contractId, null, null)
                // url must be set before setUpWebView, which loads it. onSaveInstanceState also
                // persists it.
                fragment.url = iPaymentForm.transactionUrl
                // The existing WebView is reused, so a repeated Success only reloads the URL and
                // does not inflate the layout again.
                if (fragment.webView == null) {
                    fragment.setContentView(R.layout.fragment_webview)
                    fragment.webView = fragment.contentView.findViewById(R.id.webview)
                }
                fragment.setUpWebView()
            }
        }
    }
}
