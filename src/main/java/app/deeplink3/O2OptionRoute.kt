/*
 * Builds the Intent for O2OptionActivity from a deeplink after checking the navigation provider's
 * type. It stores the "optionCode" path value under "INSTALLED_OPTION_KEY" and attaches the "cid"
 * path value through ContractIds.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import kotlin.jvm.functions.Function5

class O2OptionRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        val optionCode = pathParams.getValue("optionCode")
        // fails fast when the provider is not the deeplink implementation
        service as DeeplinkIntentFactory
        val intent = Intent(context, O2OptionActivity::class.java)
        // A null optionCode is stored as an explicit null, so the key is still present on the
        // Intent.
        intent.putExtra("INSTALLED_OPTION_KEY", optionCode)
        ContractIds.putContractIdInIntent(cid, intent)
        return intent
    }
}
