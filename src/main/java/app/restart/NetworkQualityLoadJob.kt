/*
 * Looks up the mobile-network manager for the view model's deviceId, rebuilds its network quality
 * LiveData only when it is missing or the manager is flagged for reload, and hands that LiveData
 * to NetworkQualityViewModel.
 */
package app.restart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.equipment.MobileNetworkEquipmentCache
import com.orange.care.equipment.manager.ContractFetchLambda
import com.orange.care.equipment.manager.NetworkQualityHandler
import com.orange.care.equipment.model.NetworkQuality

// Récupère le manager de l'équipement via MobileNetworkEquipmentCache, garde le LiveData existant
// s'il est présent et qu'aucun rechargement n'est demandé, sinon relance la récupération réseau.
class NetworkQualityLoadJob(private val viewModel: NetworkQualityViewModel) {
    suspend fun run() {
        // A null deviceId gives a null manager, so liveData stays null and the final assignment is
        // skipped.
        val manager = viewModel.deviceId?.let { MobileNetworkEquipmentCache.getManager(it) }
        var liveData: LiveData<*>? = null
        if (manager != null) {
            if (manager.networkQualityLiveData == null || manager.isShouldReload) {
                manager.networkQualityLiveData = manager.performGetOperation(
                    manager::networkQuality,
                    NetworkQualityHandler(manager)::invoke,
                    networkCall = ContractFetchLambda(manager)::invoke
                )
            }
            liveData = manager.networkQualityLiveData
        }
        // The safe cast with return leaves the view model's current networkQualityData untouched
        // when there is no manager or the LiveData is not mutable.
        @Suppress("UNCHECKED_CAST")
        viewModel.networkQualityData = liveData as? MutableLiveData<ApiResult2<NetworkQuality>> ?: return
    }
}
