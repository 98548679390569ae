/*
 * Forwards a deep link to zenlaniaDeeplink on the navigation provider with the line number from
 * the query, when there is one, and the LinkCatalog parse of the raw URL; the serial number and
 * contract slots stay null and the boolean is false.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class LineNumberLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // The query map is consulted only after hasNoParams returns false; "?lineNumber=0600"
        // passes "0600", while a link without that key passes null.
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
