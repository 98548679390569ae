package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

object InterventionLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // A missing or null interventionType becomes "", never null, while "type" stays nullable
        // and is passed through as it is.
        val interventionType = if (query.containsKey("interventionType"))
            query["interventionType"] ?: ""
        else
            ""
        return ProviderRegistry.navigationProvider.buildIntervention(context, query["type"], null, interventionType)
    }
}
