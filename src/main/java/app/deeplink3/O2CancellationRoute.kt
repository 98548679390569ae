/*
 * Builds the Intent for O2CancellationOptionActivity from the "cid" and "optionCode" path values.
 * IntentHelper creates it with the option code under "INSTALLED_OPTION_KEY"; then redirect
 * confirmation is switched off and the contract id is attached.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import app.DeeplinkIntentFactory
import appointment2.IntentHelper
import app.util5.ContractIds
import kotlin.jvm.functions.Function5

class O2CancellationRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        // Both keys must be in the path map, since getValue throws NoSuchElementException for a
        // missing one before any Intent is built.
        val cid = pathParams.getValue("cid")
        val optionCode = pathParams.getValue("optionCode")
        // fails fast when the provider is not the deeplink implementation
        service as DeeplinkIntentFactory
        val intent = IntentHelper.createIntentWithExtra(
            context,
            O2CancellationOptionActivity::class.java,
            "INSTALLED_OPTION_KEY",
            optionCode
        )
        intent.putExtra("REDIRECT_CONFIRM", false)
        ContractIds.putContractIdInIntent(cid, intent)
        return intent
    }
}
