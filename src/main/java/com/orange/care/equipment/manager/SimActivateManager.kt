/*
 * Keeps a per-contract SimActivateApi client built from the given RetrofitProvider. activateSim
 * runs SimActivateLambda inside getGenericNetworkResponse and then marks the data for reload.
 */
package com.orange.care.equipment.manager

import android.content.Context
import account.api.RetrofitFactory
import api.SimActivateApi
import kotlinx.serialization.Serializable
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider

class SimActivateManager(
    context: Context,
    contractId: String,
    retrofitProvider: RetrofitProvider
) : ContractCache<SimActivateApi>(
    context,
    contractId,
    retrofitProvider
) {

    @Serializable
    class ActivateSim {
        var id: String? = null
        var msisdn: String? = null
        var status: String? = null
    }

    /**
     * The wrapper's result is returned unchanged. The also block runs once the wrapper returns, so
     * isShouldReload becomes true whatever the response is, unless the wrapper throws.
     */
    suspend fun activateSim(iccid: String, msisdn: String) =
        getGenericNetworkResponse {
            SimActivateLambda(this, iccid, msisdn)()
        }.also {
            isShouldReload = true
        }

    /**
     * Serializable through both kotlinx.serialization and java.io.Serializable, and nsce may be
     * null.
     */
    @Serializable
    data class Nsce(val nsce: String?) : java.io.Serializable

    override fun createApi(builder: Retrofit.Builder) =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, SimActivateApi::class.java)

    override fun inject(): Interceptor? = null
}
