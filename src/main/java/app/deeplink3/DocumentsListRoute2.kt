/*
 * Routes a deep link to DocumentsActivity by resolving a DeeplinkIntentFactory and asking
 * DocumentsActivity's IntentBuilder for an Intent built with code 9.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.documents.ui.DocumentsActivity
import kotlin.jvm.functions.Function5

class DocumentsListRoute2 : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // Path parameters and query values do not affect the result; every link here gets the same
        // Intent shape.
        DocumentsActivity.IntentBuilder.create(
            9,
            context
        )
    }
}
