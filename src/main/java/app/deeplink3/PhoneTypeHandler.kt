/*
 * Asks the resolved DeeplinkIntentFactory for lanmeZoDetail of contract "cid" with the fixed type
 * "PHONE" and returns its result unchanged; MobileTypeHandler differs only in passing "MOBILE".
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory

class PhoneTypeHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        // getValue throws NoSuchElementException when the path has no "cid".
        val cid = pathParams.getValue("cid")
        (provider as DeeplinkIntentFactory).lanmeZoDetail(context, cid, "PHONE")
    }
}
