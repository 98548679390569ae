/*
 * Builds the help screen intent for contract "cid" and forwards the optional usageCode,
 * usageCodeTv and action query parameters.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.help.HelpActivity

class HelpIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val cid = pathParams.getValue("cid")
        // Each optional query value becomes null when its key is absent, so HelpActivity.getIntent
        // receives null rather than an empty string; "?action=x" gives usageCode null, usageCodeTv
        // null and action "x".
        val usageCode = if (queryParams.containsKey("usageCode")) queryParams.getValue("usageCode") else null
        val usageCodeTv = if (queryParams.containsKey("usageCodeTv")) queryParams.getValue("usageCodeTv") else null
        val action = if (queryParams.containsKey("action")) queryParams.getValue("action") else null
        // The cast only checks the provider's type; a wrong type throws ClassCastException.
        ProviderRegistry.navigationProvider as DeeplinkIntentFactory
        HelpActivity.getIntent(
            context,
            cid,
            usageCode,
            usageCodeTv,
            action
        )
    }
}
