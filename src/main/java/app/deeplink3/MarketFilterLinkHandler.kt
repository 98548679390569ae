/*
 * Forwards a market filter link to the navigation provider's contractSelector. It passes the
 * fragment, several query values, the raw URL and three flags.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

object MarketFilterLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // A link without a fragment throws NullPointerException at the fragment argument. For
        // CLOSE_AFTER_CHOICE, toBoolean is true only for "true" in any letter case, so an absent
        // value gives false.
        return ProviderRegistry.navigationProvider.contractSelector(
            context,
            fragment!!,
            query["marque"],
            query["status"],
            query["verticale"],
            query["universe"],
            rawUrl,
            query["marketType"],
            false,
            false,
            query["CLOSE_AFTER_CHOICE"].toBoolean()
        )
    }
}
