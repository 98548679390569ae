/*
 * Handles a click on the cancel action of the option-cancellation confirm screen. It reports the
 * click to analytics, with labels chosen by whether the fragment is in rollback mode, and then
 * sends the hosting activity back.
 */
package app.cancellation

import android.view.View
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import com.orange.mysosh.R

class CancelClickListener(fragment: CancellationOptionConfirmFragment):(View) -> Unit {
    private val fragment  = fragment

    override fun invoke(v: View){
        val isRollback  = fragment.isRollback
        val pageName = if (isRollback) "resilier_option" else "confirmation"
        // In rollback mode a fixed label is used. Otherwise the fragment's localized cancel-action
        // string is used, which needs the fragment to still be attached, so the labels are read
        // before backPressed.
        val primaryClick = if (isRollback) "annuler" else fragment.getString(R.string.o2_cancellation_option_cancel_action)
        val screenName = if (isRollback) "resiloption_conditions_annulation_syvazo" else "resiloption_conditions_fin_engagement"
        val secondaryClick = if (isRollback) "annuler" else fragment.getString(R.string.o2_cancellation_option_cancel_action)

        AnalyticsTracker.trackClick(432, pageName, primaryClick, screenName, secondaryClick, AppSession.getContractsViewModel().selectedCid, null, null)
        fragment.activity.backPressed()
    }
}
