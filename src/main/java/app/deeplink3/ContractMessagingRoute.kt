/*
 * Chooses between two MessagingActivity factories for the "cid" contract. When any query parameter
 * is present, the whole query map goes to createIntentFromQuery; with none, buildIntent is used.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.messaging.ui.MessagingActivity
import kotlin.jvm.functions.Function5

class ContractMessagingRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        return if (!RouteParams.hasNoParams(urlParams, "query", rawUrl, "<unused var>"))
            // The unchecked cast changes only the static type, so a query value that is null still
            // reaches createIntentFromQuery as null.
            MessagingActivity.createIntentFromQuery(
                context,
                pathParams.getValue("cid"),
                @Suppress("UNCHECKED_CAST") (urlParams as Map<String, String>)
            )
        else
            MessagingActivity.buildIntent(context, pathParams.getValue("cid"))
    }
}
