/*
 * Loads SIM data for a contract and usage code into a SimViewModel. An equipment API factory is
 * cached per key in ManagerRegistry, and each fetch puts a new LiveData from that factory into the
 * view model.
 */
package app.simchange

import androidx.lifecycle.MutableLiveData
import com.orange.care.equipment.manager.EquipmentApiFactory
import com.orange.care.equipment.manager.ServiceCacheLambda
import com.orange.care.equipment.model.HpSimResponse
import app.navigation.links.AppConfig
import app.equipment.ManagerRegistry
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.appointment.model.ApiResult2

class SimResponseFetcher (val viewModel: SimViewModel, val contractId: String?, val usageCode: String) {

    fun fetch () {
        // One manager per contract and usage code, created and cached on first use
        val key = (contractId ?: "") + "_" + usageCode
        if (ManagerRegistry.managers[key] == null){
            val context = ProviderRegistry.getContextProvider()?.getContext()!!
            val equipmentFactory = EquipmentApiFactory(context,
                contractId ?: "",
                ApiClientFactory(context, AppConfig.simUrl, true)
            )
            // The cache is set up once, before the factory is registered, so later fetches with
            // the same key skip this block.
            equipmentFactory.initManagerCache()
            ManagerRegistry.managers[key] = equipmentFactory
        }

        val equipmentFactory = ManagerRegistry.managers[key]!!

        // This replaces the view model's LiveData object, so observers must attach after fetch to
        // see this result.
        viewModel.simLiveData = equipmentFactory.performGetOperation(null, null, networkCall = ServiceCacheLambda(equipmentFactory, usageCode)::invoke) as MutableLiveData<ApiResult2<HpSimResponse>>

    }
}
