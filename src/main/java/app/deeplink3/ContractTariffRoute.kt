/*
 * Resolves the tariff deep link by passing the path's contract id to zenlaniaNominalWifi on the
 * navigation provider, which builds the returned intent.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractTariffRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        // A missing cid parameter makes getValue throw NoSuchElementException before the provider
        // is called.
        val contractId = param.getValue("cid")
        return (linkIntentFactory as DeeplinkIntentFactory).zenlaniaNominalWifi(
                context,
                contractId
        )
    }
}
