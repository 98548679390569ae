package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class ServiceLinkResolver : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, params: Map<String, String>, query: Map<String, String>, path: String?, rawUrl: String): Any? {
        // A missing serialNumber or type key gives null, which is passed on to zenlaniaDeeplink as is.
        val serialNumber = if (query.containsKey("serialNumber")) query["serialNumber"] else null
        val category = if (query.containsKey("type")) query["type"] else null
        return ProviderRegistry.navigationProvider.zenlaniaDeeplink(context, serialNumber, null, null, LinkCatalog.parse(rawUrl), null, category, false, "O_1", null)
    }
}
