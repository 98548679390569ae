/*
 * Contract-scoped repository for one TV service record. It builds a JSON TvServiceApi client
 * through ContractCache and fills tvService when RAM is loaded from cache. TvServiceReloadFunction
 * writes the same key format and field.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import api.TvServiceApi
import com.orange.care.equipment.model.dashboardtv.TvService
import account.api.RetrofitFactory
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import app.appointment.model.ApiResult2
import retrofit2.Retrofit

class DashboardTvRepository(context: Context,
                            contractId: String,
                            provider: RetrofitProvider) :
    ContractCache<TvServiceApi>(context, contractId, provider) {

    var tvLiveData: LiveData<ApiResult2<TvService>>? = null
    var tvService: TvService? = null

    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder) =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, TvServiceApi::class.java)

    override suspend fun fillRamFromCache() {
        // Base cache state loads first, before the TV entry is read.
        super.fillRamFromCache()
        try {
            // Each contract gets its own entry; for example, contract "42" reads
            // "ID_DASHBOARD_TV-42".
            val key = "ID_DASHBOARD_TV-$contractId"
            tvService = getFromCache(key)?.value?.let {
                ApiUtils.json.decodeFromString(TvService.serializer(), it)
            }
        } catch (e: Exception) {
            e.message
        }
    }

}
