/*
 * Opens DocumentsActivity through its IntentBuilder with the fixed value 8; path and query
 * parameters do not change the result.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.documents.ui.DocumentsActivity
import kotlin.jvm.functions.Function5

class DocumentsRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        val intentFactory: DeeplinkIntentFactory = RouteServices.resolveService(queryParams, "<unused var>", routedUrl, "<unused var>") as DeeplinkIntentFactory
        // DocumentsListRoute passes 10 here, and that literal is the only difference between the
        // two routes.
        return DocumentsActivity.IntentBuilder.create(8, context)
    }
}
