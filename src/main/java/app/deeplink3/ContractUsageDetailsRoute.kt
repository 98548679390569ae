/*
 * Resolves a usage-detail deep link: the contract id and usage code from the path go to the
 * provider's puk method, whose intent is returned unchanged.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractUsageDetailsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        val contractId = param.getValue("cid")
        // Both cid and usageCode are required; getValue throws if either is absent.
        val usageCode = param.getValue("usageCode")

        return (linkIntentFactory as DeeplinkIntentFactory).puk(
        context,
        contractId,
        usageCode)
    }
}
