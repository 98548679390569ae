/*
 * Opens the navigation provider's equipment destination for the params cid and usageCode with the
 * fixed action key key_action_launch_plp_au_pm_install.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class PlpInstallLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        val deeplinkService = ProviderRegistry.getNavigationProvider()!!
        // Both keys are read with getValue, so either one missing throws NoSuchElementException.
        // UsageCodeLink makes the same call with a null action.
        return deeplinkService.equipment(
            context,
            params.getValue("cid"),
            params.getValue("usageCode"),
            "key_action_launch_plp_au_pm_install"
        )
    }
}
