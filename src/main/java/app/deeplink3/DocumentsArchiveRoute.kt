/*
 * Routes a deep link to DocumentsActivity by resolving a DeeplinkIntentFactory and asking
 * DocumentsActivity's IntentBuilder for an Intent built with code 11.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.documents.ui.DocumentsActivity
import kotlin.jvm.functions.Function5

class DocumentsArchiveRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // The resolved factory is not called here, but the cast still throws if it has another
        // type.
        DocumentsActivity.IntentBuilder.create(11, context)
    }
}
