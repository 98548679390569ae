/*
 * Contract-scoped client for equipment actions: it extends ContractCache with an ApiClientFactory
 * built from AppConfig.debug. It overrides createApi to build the EquipmentActionApi with the
 * shared JSON converter, and overrides inject to add no interceptor. Classes such as
 * RequestBodyLambda and SatisfactionLambda then call its api.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import api.EquipmentActionApi
import app.billing.ApiClientFactory
import com.orange.care.equipment.model.Equipment
import app.navigation.links.AppConfig
import account.api.RetrofitFactory
import app.net2.ApiUtils
import app.net2.ContractCache
import okhttp3.Interceptor
import okhttp3.MediaType
import app.appointment.model.ApiResult2 as ApiResult
import retrofit2.Retrofit
import kotlinx.coroutines.flow.Flow

class DeviceRepository(context: Context, contractId: String, val usageCode: String) : ContractCache<EquipmentActionApi>(
    context,
    contractId,
    ApiClientFactory(context, AppConfig.debug, true)
) {
    /**
     * Mutable holders for callers to fill; nothing in this class reads or writes them.
     */
    var equipment: Equipment? = null
    var equipmentLiveData: LiveData<ApiResult<Equipment>>? = null
    var equipmentFlow: Flow<ApiResult<Equipment>>? = null

    /**
     * This block runs after the ContractCache constructor, so the parent is fully built before
     * initManagerCache is called.
     */
    init {
        initManagerCache()
    }

    public override fun createApi(builder: Retrofit.Builder): EquipmentActionApi {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            EquipmentActionApi::class.java
        )
    }

    public override fun inject(): Interceptor? {
        return null
    }
}
