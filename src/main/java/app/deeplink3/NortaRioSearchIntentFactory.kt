/*
 * Builds an explicit Intent for O2NortaRioSearchActivity. It stores the required "cid" path
 * parameter on that Intent through ContractIds.putContractIdInIntent, so the search screen gets
 * the id in the form that helper writes.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.util5.ContractIds
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchActivity

object NortaRioSearchIntentFactory: (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        ProviderRegistry.navigationProvider
        // Throws NoSuchElementException if the route has no cid.
        val cid = param.getValue("cid")
        val intent = Intent(context, O2NortaRioSearchActivity::class.java)
        ContractIds.putContractIdInIntent(cid, intent)
        return intent
    }
}
