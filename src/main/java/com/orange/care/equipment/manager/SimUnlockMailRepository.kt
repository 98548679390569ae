/*
 * Repository for SIM unlock requests and the cached unlock mail response. sendSimUnlockRequest
 * goes through getGenericNetworkResponse, then flags the cache for reload. fillRamFromCache
 * decodes the fixed "ID_SIM_UNLOCK_MAIL" entry into mailResponse. That key does not depend on the
 * contract.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import api.SimUnlockApi
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.care.equipment.model.SimUnlockResponse
import app.navigation.links.AppConfig
import account.api.RetrofitFactory
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import app.appointment.model.ApiResult2
import retrofit2.Retrofit

class SimUnlockMailRepository(
    context: Context,
    provider: RetrofitProvider,
) : AbstractCacheManager<SimUnlockApi>(context, provider) {

    /**
     * Reading cacheKey or requestId before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var cacheKey: String
    lateinit var requestId: String
    var mailLiveData: LiveData<ApiResult2<SimUnlockMailResponse>>? = null
    var mailResponse: SimUnlockMailResponse? = null

    suspend fun sendSimUnlockRequest(body: SimUnlockRequestBody): ApiResult2<SimUnlockResponse> {
        val result = getGenericNetworkResponse { SimUnlockRequestLambda(this, body)() }
        // Set once the call returns, whether it holds a success or an error, so the next load
        // fetches again.
        isShouldReload = true
        return result
    }

    override fun createApi(builder: Retrofit.Builder) =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, SimUnlockApi::class.java)

    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            // A missing entry yields null, while a decode failure is caught below and leaves
            // mailResponse as it was.
            mailResponse = getFromCache("ID_SIM_UNLOCK_MAIL")?.value?.let {
                ApiUtils.json.decodeFromString(SimUnlockMailResponse.serializer(), it)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun inject(): Interceptor? {
        // Only reads the shared config value; no interceptor is added.
        AppConfig.apiConfig
        return null
    }
}
