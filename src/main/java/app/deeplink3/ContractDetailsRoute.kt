/*
 * Builds the contract-details deep link intent by handing the path's contract id to the navigation
 * provider's familyAssociateMemberContract.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractDetailsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        // The registry's provider must be a DeeplinkIntentFactory, or the cast below throws
        // ClassCastException.
        val linkIntentFactory = ProviderRegistry.navigationProvider
        val contractId = param.getValue("cid")
        return (linkIntentFactory as DeeplinkIntentFactory).familyAssociateMemberContract(
            context,
            contractId
        )
    }
}
