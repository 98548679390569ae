/*
 * Forwards a deeplink to zenlaniaDeeplink like SerialNumberSupportLink, but passes as rawUrl the
 * raw URL behind one of two base addresses chosen by UrlResolver.useSoshTheme.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import com.orange.care.core.ui.link.LinkCatalog
import kotlin.jvm.functions.Function5

class SiteUrlLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any?
    {
        val serialNumber: String? =
            if (query.isNotEmpty() && query.containsKey("serialNumber"))
                query["serialNumber"]
            else
                null
        // getValue throws NoSuchElementException when noroutableCid is missing. An empty value
        // becomes null and is passed only when the query has no serial number.
        val noroutableCid: String? = params.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }
        // LinkCatalog parses the raw URL without a prefix, while only the prefixed form reaches
        // the rawUrl argument.
        val linkFactory = LinkCatalog.parse(rawUrl)
        // With useSoshTheme false and a raw URL of offers, the result is KEY_URL_PREFIX followed
        // directly by offers.
        val url = (if (UrlResolver.useSoshTheme) KEY_SECONDARY_BRAND_URL_PREFIX else KEY_URL_PREFIX) + rawUrl
        return ProviderRegistry.getNavigationProvider().zenlaniaDeeplink(
            context,
            serialNumber,
            null,
            if (serialNumber == null) noroutableCid else null,
            linkFactory,
            null,
            null,
            false,
            null,
            rawUrl = url
        )
    }

    /**
     * Base addresses for the two themes, each ending in a slash so the raw URL is appended as a
     * path.
     */
    private companion object {
        const val KEY_SECONDARY_BRAND_URL_PREFIX = "https://www.brand-two.example/"
        const val KEY_URL_PREFIX = "https://espace-client.brand-one.example/"
    }
}
