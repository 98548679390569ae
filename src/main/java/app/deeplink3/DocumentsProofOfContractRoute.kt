/*
 * Answers the deep link with a plain intent for DocumentsProofOfContractActivity, carrying no
 * contract id or other extras.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.documents.ui.DocumentsProofOfContractActivity

class DocumentsProofOfContractRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        // The cast still runs, so a provider that is not a DeeplinkIntentFactory throws
        // ClassCastException before the intent is built.
        ProviderRegistry.navigationProvider as DeeplinkIntentFactory
        return Intent(context, DocumentsProofOfContractActivity::class.java)
    }
}
