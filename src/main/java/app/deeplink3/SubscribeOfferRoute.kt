/*
 * Opens the box internet offers page in a web view tunnel, with the URL read from remote config
 * and the title taken from a string resource.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import com.orange.mysosh.R

class SubscribeOfferRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        val title = context.getString(R.string.shop_subsection_subscribe_offer)
        // The store_box_internet_offers_url key is read on each invocation of this route.
        val url = RemoteConfig.stringValue("store_box_internet_offers_url")
        // The description reuses the same resource as the title.
        val description = context.getString(R.string.shop_subsection_subscribe_offer)
        return (linkIntentFactory as DeeplinkIntentFactory).webViewTunnel(context,
            title,
                url,
            null,
            description)
    }

}
