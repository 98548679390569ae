/*
 * Hands a line-number deep link to the navigation provider's zenlaniaDeeplink. It passes the
 * optional lineNumber query value and the raw URL parsed by LinkCatalog, and fixes the other
 * arguments at null or false.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class LineNumberFallbackHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // lineNumber is read only when RouteParams.hasNoParams returns false and the key is
        // present; otherwise null goes to the provider.
        val lineNumber = if (!RouteParams.hasNoParams(queryParams, "query", rawUrl, "rawUrl") &&
            queryParams.containsKey("lineNumber")
        ) {
            queryParams["lineNumber"]
        } else {
            null
        }
        ProviderRegistry.navigationProvider
            .zenlaniaDeeplink(
                context,
                null,
                lineNumber,
                null,
                LinkCatalog.parse(rawUrl),
                null,
                null,
                false,
                null,
                null
            )
    }
}
