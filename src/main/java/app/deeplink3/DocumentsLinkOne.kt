/*
 * Maps a deeplink onto the intent that DocumentsActivity.IntentBuilder.create builds for the value
 * 1, ignoring every argument but the context.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.documents.ui.DocumentsActivity
import kotlin.jvm.functions.Function5

class DocumentsLinkOne :
    Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(
        context: Context,
        unusedParams: Map<String, String>,
        query: Map<String, String>,
        unusedDeeplink: String,
        rawUrl: String
    ): Any {
        // A navigation provider must be registered
        ProviderRegistry.getNavigationProvider()!!
        // The provider lookup above is discarded and serves only as a check, since its !! throws
        // before any intent is built.
        return DocumentsActivity.IntentBuilder.create(1, context)
    }
}
