/*
 * Turns a generic link deep link into the provider's coreDeeplink intent, combining the linkId
 * path value with contract, usage and UTM tracking values picked from the query string.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class LinkParamsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {

        val value = param.getValue("linkId")
        // An empty linkId is treated as no link and becomes null.
        val linkId = if (!value.isNullOrEmpty()) value else null
        // An empty query, or one without the key, yields null; e.g. ?usageCode=7 gives contractId
        // null and subSectionId "7".
        val contractId = if (query.isNotEmpty()) {
            query.takeIf { query.containsKey("contractId") }?.get("contractId")
        } else {
            null
        }
        val subSectionId = if (query.isNotEmpty()) {
            query.takeIf { query.containsKey("usageCode") }?.get("usageCode")
        } else {
            null
        }
        // Missing utm keys yield null; the whole query map is also passed last, so coreDeeplink
        // can read keys not extracted here.
        val utmSource = query.takeIf { query.containsKey("utm_source") }?.get("utm_source")
        val utmCampaign = query.takeIf { query.containsKey("utm_campaign") }?.get("utm_campaign")
        val utmMedium = query.takeIf { query.containsKey("utm_medium") }?.get("utm_medium")
        val utmSupport = query.takeIf { query.containsKey("utm_support") }?.get("utm_support")

        return (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).coreDeeplink(
            context,
            linkId,
            contractId,
            subSectionId,
            utmSource,
            utmCampaign,
            utmMedium,
            utmSupport,
            null,
            query
        )
    }


}
