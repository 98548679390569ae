/*
 * Handles two unrelated callbacks, chosen by kind. Kind 0 ignores the data and opens the
 * screen-time advice on a ParentalAdviseFragment. Any other kind treats the target as a
 * BillDetailFragment and the data as an ApiResult<EvvaLor?>. Empty, Success and Failure each drive
 * a different screen outcome. Any other result does nothing. A target or data of the wrong type
 * for the kind throws ClassCastException at the cast.
 */
package parentalcontrol2

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import analytics4.AnalyticsTracker
import app.billdetail.BillDetailFragment
import app.billing.ErableException
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.appointment.model.ApiResult2 as ApiResult

class ScreenAdviceResultListener(val target: Fragment?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ParentalAdviseFragment
                fragment.openAdvise("ID_ADVISE_SCREEN", "temps_ecrans_cumule_controle_parental_elbedex_conseils")
            } else -> {
            val fragment = target as BillDetailFragment
            val result = data as ApiResult<EvvaLor?>
            // An empty result only calls setContentShown(false, true); no navigation or tracking
            // happens.
            if (result is ApiResult.Empty) {
                fragment.setContentShown(false, true)
            } else if (result is ApiResult.Success) {

                val evvaLor = result.data
                // The tracking id depends on UrlResolver.useSoshTheme.
                AnalyticsTracker.track(chapter1 = "parametres_facture_detail_validation", chapter2 = fragment.billId, chapter3 = if (UrlResolver.useSoshTheme) "dkrEm9Lt" else "PFIJ7bPG")
                // The confirmation uses a fixed string resource with an empty second text. The
                // current activity is finished after the start, so it closes behind the
                // confirmation screen.
                ConfirmationActivity.Starter.start(fragment.requireContext(), fragment.resources.getString(R.string.bill_notif_confirm_message), "")
                fragment.requireActivity().finish()
            } else if (result is ApiResult.Failure) {

                val cause = result.cause
                // The error fragment is shown only while resumed, so no commit runs after state is
                // saved. setContentShown still runs either way.
                if (fragment.isResumed) {
                    val fm = fragment.requireFragmentManager()
                    fm.commit {
                        val message: String?
                        val subMessage: String?
                        if (cause is ErableException) {
                            message = cause.userMessage
                            subMessage = cause.userSubMessage
                        } else {
                            subMessage = null
                            message = null
                        }
                        // With no message, the three-argument factory gets nulls. The replace is
                        // added to the back stack, so Back removes the error screen.
                        replace(R.id.root_container, if (message != null) GenericErrorFragment.Factory.newInstance(message, subMessage) else GenericErrorFragment.Factory.newInstance(null, subMessage, null))
                        addToBackStack(null)
                    }
                }
                fragment.setContentShown(true, true)
            }
        }
        }
    }
}
