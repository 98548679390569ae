/*
 * Builds an EquipmentActivity intent directly, opening the MLB_CREDENTIALS screen for the contract
 * and usage code found in the path.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.equipment.ui.detail.EquipmentActivity
import equipment.tag.EquipmentScreen

class EquipmentRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?    {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
       val linkIntentFactory = ProviderRegistry.navigationProvider
       val contractId = param.getValue("cid")
       // getValue throws NoSuchElementException if usageCode is absent.
       val usageCode = param.getValue("usageCode")
       // Its result is discarded, yet the cast throws ClassCastException if the registry provider
       // is another type.
       linkIntentFactory as DeeplinkIntentFactory

      return EquipmentActivity.IntentFactory.createIntent(
        context,
        contractId,
        usageCode,
        null,
        EquipmentScreen.MLB_CREDENTIALS
    )
    }
}
