/*
 * Click callback that opens UserActivityDetailCraActivity for one transaction, reading context,
 * contractId and equipmentType from the given adapter.
 */
package app.feedback.callbacks

import android.content.Intent
import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.util5.ContractIds
import com.orange.care.conso.ui.useractivity.detail.UserActivityDetailCraActivity

/**
 * Opens the detail screen of the clicked user activity
 */
class ActivityDetailClickListener(private val adapter: UserActivitiesAdapter, private val transactionId: String?): (View) -> Unit {
    override fun invoke(view: View) {
        with(adapter) {
            // Nothing happens unless the adapter has both a contract id and an equipment type; the
            // transaction id may be null and is passed on as it is.
            if (contractId != null && equipmentType != null) {
                ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
                val intent = Intent(context, UserActivityDetailCraActivity::class.java)
                ContractIds.putContractIdInIntent(contractId, intent)
                intent.putExtra("idTransaction", transactionId)
                intent.putExtra("equipmentType", equipmentType)
                context.startActivity(intent)
            }
        }
    }
}
