/*
 * Opens the zenlaniaDeeplink target with the optional type query value, the catalog entry parsed
 * from the routed URL and the literal "I_1".
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory
import com.orange.care.core.ui.link.LinkCatalog
import kotlin.jvm.functions.Function5

class TypeQueryRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // A link without a type parameter passes null into the type position of zenlaniaDeeplink.
        val type: String? = if (queryParams.containsKey("type")) queryParams.get("type") else null
        val navigationProvider: LinkIntentFactory = ProviderRegistry.getNavigationProvider()
        // Every identifier argument is null, so only the parsed link, type and "I_1" shape the
        // intent.
        return navigationProvider.zenlaniaDeeplink(context, null, null, null, LinkCatalog.parse(routedUrl), null, type, false, "I_1", null)
    }
}
