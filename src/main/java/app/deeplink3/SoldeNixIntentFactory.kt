/*
 * Builds an intent for SoldeNixSynthesisMultiActivity whatever the deeplink carries, with an empty
 * ContractIdKey extra and MULTI_CONTRACT_KEY set to true.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisMultiActivity

class SoldeNixIntentFactory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, params: Map<String, String>, queryParams: Map<String, String>, path: String?, url: String): Any? {
        val intent = Intent(context, SoldeNixSynthesisMultiActivity::class.java)
        // Empty rather than absent, so the extra is always present.
        intent.putExtra("ContractIdKey", "")
        intent.putExtra("MULTI_CONTRACT_KEY", true)
        return intent
    }
}
