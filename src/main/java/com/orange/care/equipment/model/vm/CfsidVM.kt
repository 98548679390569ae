package com.orange.care.equipment.model.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.equipment.HomeLanEquipmentCache
import app.billing.ApiClientFactory
import com.orange.care.equipment.manager.ApiFactory
import com.orange.care.equipment.manager.LookupItemLambda
import com.orange.care.mlb.model.CfsidValue
import app.navigation.links.AppConfig
import kotlinx.coroutines.launch
import app.config4.ProviderRegistry
import app.appointment.model.ApiResult2 as ApiResult

class CfsidVM : ViewModel() {
    var cfsidValue = MutableLiveData<ApiResult<CfsidValue>>()

    fun getCfsid(serialNumber: String? = null) {
        viewModelScope.launch {
            // Lazily create the shared equipment API on first use
            if (HomeLanEquipmentCache.mainManager == null) {
                // Throws if no context provider is registered; the factory built here is stored as
                // the homelan cache's main manager and reused by later calls.
                val context = ProviderRegistry.getContextProvider()?.getContext()!!
                HomeLanEquipmentCache.mainManager = ApiFactory(context, ApiClientFactory(context, AppConfig.baseUrl, true))
            }
            val apiFactory = HomeLanEquipmentCache.mainManager!!
            // Assigning value directly works because viewModelScope runs on the main thread;
            // observers then receive the result.
            cfsidValue.value = apiFactory.getGenericNetworkResponse(
                call = LookupItemLambda(apiFactory, serialNumber)::invoke
            )
        }
    }

}
