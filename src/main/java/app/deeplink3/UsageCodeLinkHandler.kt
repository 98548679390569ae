/*
 * Makes the same equipment call as the contract usage handler: the required "cid" and "usageCode"
 * path parameters and null. Being a class, it is used through an instance.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

class UsageCodeLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val intentFactory = ProviderRegistry.navigationProvider
        return intentFactory.equipment(context, param.getValue("cid"), param.getValue("usageCode"), null)
    }
}
