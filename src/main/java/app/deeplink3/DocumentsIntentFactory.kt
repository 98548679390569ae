/*
 * Answers any matched deeplink with the documents screen intent, ignoring the route parameters,
 * the query values and the URL.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.documents.ui.DocumentsActivity

class DocumentsIntentFactory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, params: Map<String, String>, queryParams: Map<String, String>, path: String?, url: String): Any? {
        return DocumentsActivity.IntentBuilder.create(3, context)
    }
}
