/*
 * Opens a web view through the resolved provider's webViewTunnel. Both title arguments take the
 * shop subscription title string, and the URL is the one stored under "shop_forfaits_mobiles_url"
 * in RemoteConfig; no link parameters are read.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.RemoteConfig
import com.orange.mysosh.R

class ShopForfaitHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    /**
     * The URL is read from RemoteConfig at each call rather than held in the handler.
     */
    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        (RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>") as DeeplinkIntentFactory)
            .webViewTunnel(
                context,
                context.getString(R.string.shop_subscribe_forfait_title),
                RemoteConfig.getValue("shop_forfaits_mobiles_url"),
                null,
                context.getString(R.string.shop_subscribe_forfait_title)
            )
    }
}
