/*
 * Chooses between two MessagingActivity intent builders depending on whether the deep link carries
 * query parameters.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.messaging.ui.MessagingActivity
import kotlin.jvm.functions.Function5

class MessagingRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    /**
     * When hasNoParams returns false, the whole query map goes to createIntentFromQuery; otherwise
     * buildIntent gets no query data. Both get null as their second argument.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any = if (!RouteParams.hasNoParams(queryParams, "query", routedUrl, "<unused var>")) {
        MessagingActivity.createIntentFromQuery(context, null, queryParams)
    } else {
        MessagingActivity.buildIntent(context, null)
    }
}
