/*
 * Opens ParentalControlDevicesActivity for the contract named in the path, building the intent
 * with IntentFactory.createIntent rather than through the navigation provider.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.IntentFactory
import com.orange.care.equipment.ui.parentalcontrol.ParentalControlDevicesActivity
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ParentalControlDevicesRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?{

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        val contractId = param.getValue("cid")
        // The cast result is not kept, but it throws ClassCastException if the registered provider
        // is not a DeeplinkIntentFactory.
        linkIntentFactory as DeeplinkIntentFactory
        return IntentFactory.createIntent(
        context,
        ParentalControlDevicesActivity::class.java,
        contractId
    )
    }
}
