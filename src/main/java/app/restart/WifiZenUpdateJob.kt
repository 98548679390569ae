/*
 * Sends a WifiZen update for one device, usage code and alert flag through the cached equipment
 * manager, and stores the returned LiveData as the view model's updateResult.
 */
package app.restart

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.equipment.EquipmentCache
import com.orange.care.equipment.manager.SatisfactionLambda

// Envoie la mise à jour WifiZen (code d'usage, alerte) via le manager de l'équipement.
class WifiZenUpdateJob(
    private val viewModel: WifiZenViewModel,
    private val deviceId: String,
    private val usageCode: String,
    private val isAlert: Boolean
) {
    suspend fun run() {
        // The manager is looked up by both deviceId and usageCode, as in WifiZenFetchJob.
        val manager = EquipmentCache.getManager(deviceId, usageCode)
        @Suppress("UNCHECKED_CAST")
        viewModel.updateResult = manager.performGetOperation(
            networkCall = SatisfactionLambda(manager, usageCode, isAlert)::invoke
        ) as MutableLiveData<ApiResult2<Void>>
    }
}
