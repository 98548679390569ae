/*
 * Returns the navigation provider's web view tunnel for changing the mobile number. The page
 * address comes from remote config and one localized string fills both title positions; the maps
 * and the raw URL are ignored.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import com.orange.mysosh.R
import kotlin.jvm.functions.Function5

class ChangeNumberLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        unusedParams: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        // The !! throws NullPointerException when no navigation provider is registered, so the
        // link fails instead of returning null.
        val deeplinkService = ProviderRegistry.getNavigationProvider()!!
        return deeplinkService.webViewTunnel(
            context,
            context.getString(R.string.seo_change_number_title),
            RemoteConfig.getString("webview_change_mobile_number_url"),
            null,
            context.getString(R.string.seo_change_number_title)
        )
    }
}
