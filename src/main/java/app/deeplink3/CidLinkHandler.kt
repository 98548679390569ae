/*
 * Resolves a contract link by passing the "cid" path parameter to the navigation provider's
 * pridaLorKey and returning whatever that call produces.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

object CidLinkHandler: (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // getValue throws NoSuchElementException when the route has no cid.
        val cid = param.getValue("cid")
        return ProviderRegistry.navigationProvider.pridaLorKey(context, cid)
    }
}
