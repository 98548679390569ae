/*
 * Provides DeviceInstanceApi to the AbstractCacheManager base, which passes a Retrofit builder to
 * createApi; the service is built from that builder with ApiUtils.json and a JSON content type.
 */
package com.orange.care.equipment.manager

import android.content.Context
import api.DeviceInstanceApi
import account.api.RetrofitFactory
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class ApiFactory(context: Context,
                 retrofitProvider: RetrofitProvider)
    : AbstractCacheManager<DeviceInstanceApi>(context, retrofitProvider) {

    /**
     * Returns null, so this class adds no interceptor of its own.
     */
    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder): DeviceInstanceApi = RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, DeviceInstanceApi::class.java)

}
