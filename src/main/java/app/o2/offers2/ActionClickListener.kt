/*
 * Handles a click in one of two ways chosen by kind. Kind 0 treats target as an OfferViewHolder:
 * it logs an analytics action and opens the offer detail screen for the adapter's contract with
 * "MOBILE". Any other kind treats target as a BillNotifFragment: it hides the keyboard and sends a
 * back press to that fragment's activity.
 */
package app.o2.offers2

import android.view.View
import analytics4.AnalyticsTracker
import app.billdetail.BillNotifFragment
import app.util5.AppUtils
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.ui.o2.detail.LanmeZoDetailActivity
import com.orange.mysosh.R

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            KIND_OFFER_CALL_TO_ACTION -> {
                val holder = target as OfferViewHolder
                AnalyticsTracker.trackAction(432, "votre_offre", holder.adapter.context.getString(R.string.o2_offer_mobile_detail), "votre_offre", null, holder.adapter.contractId, null, null)

                holder.adapter.context.startActivity(LanmeZoDetailActivity.IntentFactory.createIntent(holder.adapter.context, holder.adapter.contractId, "MOBILE"))
            }
            else -> {
                val frg = target as BillNotifFragment
                // The clicked view is required here, and a null view throws.
                AppUtils.hideKeyboard(frg.requireActivity(), v!!)
                (frg.requireActivity() as BaseActivity).backPressed()
            }
        }
    }

    companion object {
        private const val KIND_OFFER_CALL_TO_ACTION = 0
    }
}
