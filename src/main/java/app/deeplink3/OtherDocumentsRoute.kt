/*
 * Routes a deep link to DocumentsActivity by resolving a DeeplinkIntentFactory and asking
 * DocumentsActivity's IntentBuilder for an Intent built with code 12.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.documents.ui.DocumentsActivity
import kotlin.jvm.functions.Function5

class OtherDocumentsRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // No path or query value reaches the Intent; only the context does.
        DocumentsActivity.IntentBuilder.create(12, context)
    }
}
