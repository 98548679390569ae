package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class ContractRouteCodeFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Same code and arguments as AbroadDestinationsRoute. "cid" must be captured, or
        // getValue throws NoSuchElementException.
        return ProviderRegistry.navigationProvider.lanmeZoHomeFlags(context, matchedParams.getValue("cid"), false, false, false, true)
    }
}
