/*
 * Returns the navigation provider's web view tunnel for order tracking. It loads the address
 * stored in remote config under webview_order_access_url, and the link's own arguments are
 * ignored.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import com.orange.mysosh.R
import kotlin.jvm.functions.Function5

class OrderTrackingLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        unusedParams: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        // The menu_track string fills both title positions of webViewTunnel, and the !! throws if
        // no provider is registered.
        val intent = ProviderRegistry.getNavigationProvider()!!
            .webViewTunnel(
                context,
                context.getString(R.string.menu_track),
                RemoteConfig.getString("webview_order_access_url"),
                null,
                context.getString(R.string.menu_track)
            )
        return intent
    }
}
