package com.orange.care.equipment.manager

import account.api.RetrofitFactory
import android.content.Context
import api.EquipmentActionApi
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import app.net2.ApiUtils
import app.net2.ContractCache
import com.orange.care.equipment.model.Equipment
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

/**
 * One equipment (box, decoder, mobile ...) of a contract, named by its usage code: read and acted on
 * through EquipmentActionApi on the primary base URL.
 */
class EquipmentManager(context: Context, contractId: String, val usageCode: String) :
    ContractCache<EquipmentActionApi>(context, contractId, ApiClientFactory(context, AppConfig.primaryBaseUrl, true)) {

    var equipment: Equipment? = null

    override fun createApi(builder: Retrofit.Builder): EquipmentActionApi = RetrofitFactory.createService(
        MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, EquipmentActionApi::class.java
    )

    override fun inject(): Interceptor? = null
}
