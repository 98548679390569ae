/*
 * Builds the NortaRio result screen Intent from three path parameters: the contract id, the
 * departure code and the destination code.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.o2.ui.o2.nortario.O2NortaRioResultActivity

class NortaRioResultLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        ProviderRegistry.navigationProvider
        val cid = param.getValue("cid")
        // getValue throws NoSuchElementException when "from" or "to" is missing, so the route must
        // carry both.
        val departure = param.getValue("from") ?: "FRA"
        val destination = param.getValue("to") ?: "FRA"
        return O2NortaRioResultActivity.IntentFactory.createIntent(context, cid, departure, destination)
    }
}
