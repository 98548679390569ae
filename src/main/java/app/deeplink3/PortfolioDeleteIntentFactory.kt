/*
 * Opens PortfolioDeleteActivity with the contract id from the "cid" path parameter under the
 * "contract_id" extra.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import appointment2.IntentHelper
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity

class PortfolioDeleteIntentFactory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider
        // A required key: getValue throws NoSuchElementException when it is absent, so this route
        // never starts the delete screen without a contract id.
        val contractId = matchedParams.getValue("cid")

        return IntentHelper.createIntentWithExtra(context, PortfolioDeleteActivity::class.java,
                "contract_id", contractId
            )
    }
}
