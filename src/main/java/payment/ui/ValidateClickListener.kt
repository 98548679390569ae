/*
 * Handles the confirm tap on the payment-mean edit screen by switching on the current process. For
 * EDIT_DEBIT_DATE it opens the fragment's debit-date link with analytics parameters and finishes
 * the activity. Any other process records the action and starts the edit flow on the host
 * activity. detail1 is the actionKey set by SoldeNixStateObserver.
 */
package payment.ui

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.mysosh.R

class ValidateClickListener(private val fragment: SoldeNixEditFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        val mypage = "page_choix_modification_prel_mobile"
        val nature = "choix_modification_prel_mobile"
        val detail1 = fragment.actionKey
        when (fragment.meanDetail?.ibanFormState?.process) {
            MeanProcess.EDIT_DEBIT_DATE -> {
                // With no editDebitDateLink, a tap does nothing: no navigation and no tracking.
                fragment.editDebitDateLink?.let { navigationLink ->
                    navigationLink.link?.webview?.run {
                        // The title is set on the link's webview object only when both the link
                        // and the webview are non-null.
                        title = fragment.getString(R.string.payment_mean_payment_edit_debit_date_title)
                    }
                    LinkOpener(navigationLink.link).open(fragment.requireContext(),
                        mypage,
                        detail1,
                        detail1,
                        nature,
                        contractId = fragment.contractId)
                    // Finishing after the link opens removes this activity, so going back from the
                    // opened page does not return here.
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                // The cast that follows requires the host to be a SoldeNixEditActivity.
                AnalyticsTracker.trackAction(432, mypage, detail1, nature, detail1, fragment.contractId, null, null)
                (fragment.activity as SoldeNixEditActivity).startEditFlow()
            }
        }
    }
}
