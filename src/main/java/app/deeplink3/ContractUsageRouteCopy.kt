/*
 * Produces an equipment intent for a usage route: the contract id and usage code from the path are
 * handed to the navigation provider's equipment method.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractUsageRouteCopy : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?   {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        val contractId = param.getValue("cid")
        // Both getValue calls throw NoSuchElementException when the matched pattern lacks cid or
        // usageCode.
        val usageCode = param.getValue("usageCode")
        
        return (linkIntentFactory as DeeplinkIntentFactory).equipment(
        context,
        contractId,
        usageCode,
        null)
    }
}
