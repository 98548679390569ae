/*
 * Supplies the contract-scoped cache base class with its HpSimApi. The base class hands createApi
 * a Retrofit builder, which RetrofitFactory turns into the service; inject contributes no
 * interceptor.
 */
package com.orange.care.equipment.manager

import android.content.Context
import api.HpSimApi
import account.api.RetrofitFactory
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class EquipmentApiFactory(context: Context, cacheKey: String, retrofitProvider: RetrofitProvider) : ContractCache<HpSimApi>(context, cacheKey, retrofitProvider) {
    /**
     * Builds HpSimApi with the shared ApiUtils.json converter, declared as application/json with
     * UTF8 charset.
     */
    override fun createApi(builder: Retrofit.Builder): HpSimApi =
            RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, HpSimApi::class.java)

    /**
     * Returning null means this factory adds no interceptor of its own to the builder.
     */
    override fun inject(): Interceptor? = null
}
