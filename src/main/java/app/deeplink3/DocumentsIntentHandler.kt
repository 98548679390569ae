/*
 * Returns a plain intent for DocumentsActivity built through IntentUtils, after the resolved
 * provider passes the DeeplinkIntentFactory cast; path and query parameters are not read.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.account.contact.IntentUtils
import com.orange.care.documents.ui.DocumentsActivity

class DocumentsIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>") as DeeplinkIntentFactory
        // No extras are added here, so the activity gets nothing from the link.
        IntentUtils.createIntent(context, "context", context, DocumentsActivity::class.java)
    }
}
