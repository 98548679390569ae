/*
 * Turns a contract route into the navigation provider's zenlaniaNominalVeille result for the "cid"
 * path parameter. The query, fragment and raw URL play no part.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

class ContractRouteHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val intentFactory = ProviderRegistry.navigationProvider
        // getValue throws NoSuchElementException if the route lacks cid.
        return intentFactory.zenlaniaNominalVeille(context, param.getValue("cid"))
    }
}
