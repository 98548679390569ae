/*
 * Builds an explicit Intent for ControlLBWelcomeActivity from an optional "cid" path parameter and
 * optional "type" and "InitialStep" query parameters. Each value is copied under an extra of the
 * same name. An absent value is still put, as a null String extra, rather than left out.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.equipment.ui.welcome.ControlLBWelcomeActivity

object ControlLBWelcomeIntentFactory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // The containsKey check guards getValue, so a route without cid yields null instead of
        // throwing.
        val cid = if (param.containsKey(ControlLBPathVariables.CID)) param.getValue(ControlLBPathVariables.CID) else null
        val type = if (query.containsKey(ControlLBQueryParameters.EQUIPMENT_TYPE)) query[ControlLBQueryParameters.EQUIPMENT_TYPE] else null
        val initialStep = if (query.containsKey(ControlLBQueryParameters.INITIAL_STEP)) query[ControlLBQueryParameters.INITIAL_STEP] else null
        ProviderRegistry.navigationProvider


        val controlLBIntent: Intent = Intent(context, ControlLBWelcomeActivity::class.java)
        controlLBIntent.putExtra("cid", cid)
        controlLBIntent.putExtra("type", type)
        controlLBIntent.putExtra("InitialStep", initialStep)
        return controlLBIntent
    }

    /**
     * These values equal the literal extra names put on the Intent, so renaming one means changing
     * the other.
     */
    private object ControlLBQueryParameters {
        const val EQUIPMENT_TYPE = "type"
        const val INITIAL_STEP = "InitialStep"
    }

    private object ControlLBPathVariables {
        const val CID = "cid"
    }
}
