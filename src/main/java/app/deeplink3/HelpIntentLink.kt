package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

/**
 * Builds the help intent with an optional CID and user input.
 */
class HelpIntentLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        // setting cid if param exist, "" otherwize
        val cid = params.getValue("help_cid").let { if (it.isNullOrEmpty()) params.getValue("cid").let { cid -> if (cid.isNullOrEmpty()) null else cid } else it }
        // setting the user input if the query exist, null otherwize
        val userInput = if (query.isNotEmpty() && query.containsKey("userInput")) query["userInput"] else null
        // "help_cid" must be present, while "cid" is only read when "help_cid" is empty; a missing
        // key throws NoSuchElementException. When both are empty, the provider receives "".
        return ProviderRegistry.getNavigationProvider().buildLink(context, cid ?: "", userInput, null).apply {
            // If the target activity is already in the task, CLEAR_TOP closes the activities above
            // it instead of stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

}
