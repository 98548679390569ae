/*
 * Opens the documents screen by calling DocumentsActivity.IntentBuilder.create with the fixed
 * value 7. No part of the link is read, so every match yields the same kind of Intent.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.documents.ui.DocumentsActivity

object DocumentsListLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        ProviderRegistry.navigationProvider
        return DocumentsActivity.IntentBuilder.create(7, context)
    }
}
