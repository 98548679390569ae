/*
 * Serves NetworkQualityApi through the contract cache base class and keeps the network quality in
 * memory. When the base class fills memory from cache, this class also reads the entry stored
 * under a contract-specific key. It decodes that entry's JSON text into a NetworkQuality and
 * stores the result in networkQuality.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import account.api.RetrofitFactory
import api.NetworkQualityApi
import com.orange.care.cache.model.AttributeCache
import com.orange.care.equipment.model.NetworkQuality
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class NetworkQualityClient(context: Context?, apiBaseUrl: String, retrofitProvider: RetrofitProvider) : ContractCache<NetworkQualityApi>(context, apiBaseUrl, retrofitProvider) {
    override fun inject(): Interceptor? {
        return null
    }

    override fun createApi(builder: Retrofit.Builder): NetworkQualityApi {
        return RetrofitFactory.createService(
            MediaType.Companion, "application/json; charset=UTF8",
            ApiUtils.json, builder, NetworkQualityApi::class.java
        )
    }

    /**
     * Not assigned in this class; callers set and observe it.
     */
    var networkQualityLiveData: LiveData<ApiResult2<NetworkQuality>>? = null
    var networkQuality: NetworkQuality? = null
    override suspend fun fillRamFromCache() {
        super.fillRamFromCache()
        // A failing cache read leaves the current value untouched.
        try {
            // For contract id 42 the key is ID_NETWORK_QUALITY-42. A missing entry or a null value
            // sets networkQuality to null rather than keeping the old value, and an entry of
            // another type throws into the catch.
            networkQuality = (getFromCache(
                "ID_NETWORK_QUALITY-" + contractId
            ) as AttributeCache?)
                ?.value?.let { ApiUtils.json.decodeFromString(NetworkQuality.serializer(), it) }
        } catch (e: Exception) {
            e.message
        }
    }
}
