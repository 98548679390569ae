/*
 * Fetches WifiZen data for one device and usage code through the cached equipment manager and
 * replaces the view model's wifiZenData LiveData with the one returned.
 */
package app.restart

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.equipment.EquipmentCache
import com.orange.care.equipment.manager.FetchByIdCall
import com.orange.care.equipment.model.wifizen.WifiZen

// Charge les données WifiZen du manager de l'équipement pour le code d'usage donné.
class WifiZenFetchJob(
    private val viewModel: WifiZenViewModel,
    private val deviceId: String,
    private val usageCode: String
) {
    suspend fun run() {
        val manager = EquipmentCache.getManager(deviceId, usageCode)
        // The unchecked cast assumes performGetOperation returns a MutableLiveData; any other type
        // throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        viewModel.wifiZenData = manager.performGetOperation(
            onlyFresh = true,
            networkCall = FetchByIdCall(manager, usageCode)::invoke
        ) as MutableLiveData<ApiResult2<WifiZen>>
    }
}
