/*
 * Opens a web view for signing the SEPA mandate, combining an optional cid query value, a
 * localized title and a URL from RemoteConfig into one webViewTunnel call.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.navigation.links.LinkIntentFactory
import com.orange.mysosh.R
import kotlin.jvm.functions.Function5

class SepaMandateRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // The cid comes from the query string, not the path, and is optional; without it
        // webViewTunnel receives null.
        val contractId: String? = if (queryParams.containsKey("cid")) queryParams.getValue("cid") else null
        val intentFactory: LinkIntentFactory = ProviderRegistry.getNavigationProvider()
        val title: String = context.getString(R.string.sign_mandat_sepa_title)
        // The URL is fetched at each invocation, so it follows the current remote value and may be
        // null.
        val url: String? = RemoteConfig.getStringValue("facture_sign_mandat_sepa_url")
        // The same string resource serves as both the title and the content title.
        val contentTitle: String = context.getString(R.string.sign_mandat_sepa_title)
        return (intentFactory as DeeplinkIntentFactory).webViewTunnel(context, title, url, contractId, contentTitle)
    }
}
