/*
 * Opens the documents home screen: the provider is resolved and cast to DeeplinkIntentFactory only
 * to check its type, then DocumentsActivity's IntentBuilder builds the returned intent, whatever
 * parameters the link carries.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.documents.ui.DocumentsActivity

class DocumentsHomeHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>") as DeeplinkIntentFactory
        DocumentsActivity.IntentBuilder.create(0, context)
    }
}
