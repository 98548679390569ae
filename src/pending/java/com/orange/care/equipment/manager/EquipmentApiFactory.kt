package com.orange.care.equipment.manager

import android.content.Context
import api.HpSimApi
import converter.ConverterUtils
import app.net2.ContractCache
import network.JsonConfig
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class EquipmentApiFactory(context: Context, cacheKey: String, retrofitProvider: RetrofitProvider) : ContractCache<HpSimApi>(context, cacheKey, retrofitProvider) {
    /**
     * Builds HpSimApi with the shared JsonConfig.json converter, declared as application/json with
     * UTF8 charset.
     */
    override fun createApi(builder: Retrofit.Builder): HpSimApi =
            ConverterUtils.createApi(MediaType.Companion, "application/json; charset=UTF8", JsonConfig.json, builder, HpSimApi::class.java) as HpSimApi

    /**
     * No interceptor is supplied for this api.
     */
    override fun inject(): Interceptor? = null
}
