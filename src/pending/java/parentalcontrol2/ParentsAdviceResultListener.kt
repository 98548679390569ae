/*
 * Handles two unrelated callbacks, chosen by kind. Kind 0 ignores the data and opens the parents
 * advice on a ParentalAdviseFragment. Other kinds treat the target as a BillNotifFragment and the
 * data as an ApiResult<EvvaLor?>. Empty updates state; Success marks the bill client for reload,
 * tracks, shows a confirmation and finishes the activity; Failure may show an error screen.
 * Mismatched target or data types throw at the casts.
 */
package parentalcontrol2

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import analytics4.AnalyticsTracker
import app.billdetail.BillNotifFragment
import app.billing.ErableException
import bills.BillServicesProvider
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.appointment.model.ApiResult2 as ApiResult

class ParentsAdviceResultListener(val target: Fragment?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ParentalAdviseFragment
                fragment.openAdvise("ID_ADVISE_PARENTS", "10_conseils_parents_controle_parental_elbedex_conseils")
            }
            else -> {
                val fragment = target as BillNotifFragment
                val result = data as ApiResult<EvvaLor?>
                if (result is ApiResult.Empty) {
                    fragment.updateState(false, true)
                } else if (result is ApiResult.Success) {

                    // A Success whose data is null throws here, before any reload or tracking.
                    val evvaLor = result.data!!
                    val provider = BillServicesProvider
                    // A null billId looks up the empty key; if no client is returned, the reload
                    // is skipped.
                    provider.getClient(fragment.billId ?: "")?.mustReload()
                    // The tracking id depends on UrlResolver.useSoshTheme.
                    AnalyticsTracker.track(chapter1 = "parametres_facture_notifications_validation", chapter2 = fragment.billId, chapter3 = if (UrlResolver.useSoshTheme) "K1x63V4U" else "wj2RoOWA")
                    // The title must be non-null. Each item label is followed by a newline, so
                    // labels "A" and "B" give "A\nB\n"; null items give "".
                    ConfirmationActivity.Starter.start(fragment.requireContext(), evvaLor.confirmation?.title!!, evvaLor.confirmation?.items?.let { items ->
                        val builder = StringBuilder()
                        items.forEach { itemLabel ->
                            builder.append(itemLabel.label)
                            builder.append("\n")
                        }
                        builder.toString()
                    } ?: "")

                    fragment.requireActivity().finish()
                } else if (result is ApiResult.Failure) {

                    val cause = result.cause
                    // The error screen is committed only while resumed; otherwise it is skipped.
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
                            replace(R.id.root_container, if (message != null) GenericErrorFragment.Factory.newInstance(message, subMessage) else GenericErrorFragment.Factory.newInstance(null, subMessage, null))
                            addToBackStack(null)
                        }
                    }
                    // This runs on every failure, whether or not the error screen was committed.
                    fragment.updateState(true, true)
                }
            }
        }
    }
}
