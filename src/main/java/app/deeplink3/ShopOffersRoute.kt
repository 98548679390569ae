/*
 * Builds a shop deep link intent through zenlaniaDeeplink, choosing between a cfsid query value
 * and a noroutableCid path value, and passing the link parsed from the raw URL by LinkCatalog.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory
import com.orange.care.core.ui.link.LinkCatalog

class ShopOffersRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val cfsId = if (query.isNotEmpty() && query.containsKey("cfsid")) query["cfsid"] else null
        val value = param.getValue("noroutableCid")
        val noRoutableCid = if (value.isNullOrEmpty()) null else value
        val navigationProvider = ProviderRegistry.navigationProvider
        // A cfsid query wins: with ?cfsid=A and noroutableCid B, cid is null and A is sent;
        // without cfsid, B is sent, or null when B is empty.
        val cid = if (cfsId == null) noRoutableCid else null

        return navigationProvider.zenlaniaDeeplink(
            context,
            null,
            null,
            cid,
            LinkCatalog.parse(rawUrl),
            cfsId,
            null,
            false,
            null,
            null)
    }
}
