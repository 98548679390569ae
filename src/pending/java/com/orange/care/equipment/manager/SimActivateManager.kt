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
) : ContractCache(
    context,
    contractId,
    retrofitProvider
) {

    inner class ActivateSim {
        var id: String? = null
        var msisdn: String? = null
        var status: String? = null
    }

    /**
     * The cast relies on createApi building a SimActivateApi.
     */
    suspend fun activateSim(iccid: String, msisdn: String) =
        getGenericNetworkResponse {
            (api as SimActivateApi).activateSim(contractId, iccid, msisdn)
        }.also {
            // Runs whenever the call returns, whether or not activation succeeded, so the next
            // read reloads.
            shouldReload = true
        }

    /**
     * Also java.io.Serializable, so it can be stored as a Serializable extra.
     */
    @Serializable
    data class Nsce(val nsce: String?) : java.io.Serializable

    override fun createApi(builder: Retrofit.Builder) =
        RetrofitFactory.create(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, SimActivateApi::class.java) as SimActivateApi

    override fun inject(): Interceptor? = null
}
