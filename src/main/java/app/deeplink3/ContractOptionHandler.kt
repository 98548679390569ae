/*
 * Resolves the deeplink provider from the query and raw URL and delegates to its
 * cancellation-option builder with the "cid" contract id and the "optionCode" from the path,
 * returning whatever that call yields.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory

class ContractOptionHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // Both path parameters are required; getValue throws NoSuchElementException if either is
        // missing.
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        (provider as DeeplinkIntentFactory)
            .o2CancellationOption(
                context,
                pathParams.getValue("cid"),
                pathParams.getValue("optionCode")
            )
    }
}
