/*
 * Observer callback that dispatches by kind to three targets. For the dashboard it turns contract
 * load results into carrousel updates or a fallback; for the antispam phone card it mirrors a spam
 * status into radio options, footer text and icon; for the status presenter it records a click and
 * opens a dialog. Target and argument are cast unchecked, so a wrong type throws at the cast.
 */
package dashboard2

import android.view.View
import app.appointment.model.ApiResult2
import app.ui.content.AntispamPhoneCardFragment
import analytics4.AnalyticsTracker
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.portfolio.model.Contracts
import equipment.detail.item.DashboardStatusPresenter
import androidx.core.content.ContextCompat
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel
import spam.SpamStatus

internal class StateObserverLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as DashboardFragment
                val result = arg as ApiResult2<Contracts?>
                // Empty and Loading change nothing, so the carrousel keeps what it last showed
                // until a Success or Failure arrives.
                when (result) {
                    is ApiResult2.Success<Contracts?> -> {
                        // A success carrying null data is skipped.
                        result.data?.let { contracts ->
                            fragment.onContractsChanged(contracts)
                        }
                    }
                    is ApiResult2.Empty, ApiResult2.Loading -> {
                        // do nothing
                    }
                    is ApiResult2.Failure -> {
                        val error = result.cause.toString()
                        // Fall back to the contracts already known by the session
                        if (AppSession.getContractsViewModel().contracts != null) {
                            val info = AppSession.getContractsViewModel().contracts
                            info?.let { contracts ->
                                fragment.onContractsChanged(contracts)
                            }
                        } else {
                            fragment.hideCarrousel()

                            // fragment.activity is null once the fragment is detached, and the
                            // cast then throws.
                            val activity = fragment.activity as DashboardActivity
                            // popBackStack after the state is saved would throw
                            // IllegalStateException, so the pop is skipped then and the carrousel
                            // simply stays hidden.
                            if (!activity.supportFragmentManager.isStateSaved) {
                                activity.supportFragmentManager.popBackStack()
                            }
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as AntispamPhoneCardFragment
                val status = arg as SpamStatus

                // binding!! throws if the card's binding has been cleared, so statuses must arrive
                // while the view exists.
                with(fragment.binding!!) {
                    val context = fragment.appContext
                    when (status) {
                        SpamStatus.SCAM -> {
                            // Each recognised status selects its option through the fragment,
                            // passing false, then sets the matching footer string and overlay
                            // icon.
                            fragment.selectSpam(false)
                            footerView.text = fragment.getString(R.string.phone_card_status_scam)
                            imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_malicious_overlay,
                                ),
                            )
                        }
                        SpamStatus.ACCEPTABLE -> {
                            fragment.selectApproved(false)
                            footerView.text = fragment.getString(R.string.phone_card_status_approved)
                            // Only the acceptable status enables the secondary button here; the
                            // other branches leave it unchanged.
                            secondaryButton.isEnabled = true
                            imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ob1_orange_icon_success,
                                ),
                            )
                        }
                        SpamStatus.TELEMARKETING -> {
                            fragment.selectMarketing(false)
                            footerView.text = fragment.getString(R.string.phone_card_status_telemarketing)
                            imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_telemarketing_overlay,
                                ),
                            )
                        }
                        else -> {
                            // Any other status clears all three options, the same three that
                            // ViewActionLambda reads to pick a report.
                            secondRadioList.checked = false
                            fourthRadioList.checked = false
                            thirdRadioList.checked = false
                        }
                    }
                }

                // Runs after every branch so accessibility text follows the updated views.
                fragment.updateAccessibilityDescriptions()
            }
            else -> {
                val presenter = target as DashboardStatusPresenter
                arg as View
                val tracker = AnalyticsTracker.Companion
                // The click is tracked before the dialog opens; nothing from the View is used.
                AnalyticsTracker.trackClick(
                    432,
                    "contexte",
                    "sortir_de_veille",
                    presenter.screenName,
                    "zone_internet",
                    presenter.contractId,
                    null,
                    null,
                )
                presenter.showWeakActionDialog()
            }
        }
    }
}
