/*
 * Builds the DiagnosticsApi service for the contract cache base class, using JSON with the shared
 * serializer, and adds no extra interceptor.
 */
package com.orange.care.equipment.manager

import android.content.Context
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import account.api.RetrofitFactory
import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponseAdReport
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class CommandApiClient(context: Context?, apiBaseUrl: String, retrofitProvider: RetrofitProvider) : ContractCache<DiagnosticsApi>(context, apiBaseUrl, retrofitProvider) {
    /**
     * Separate from the constructor parameter of the same name, which only goes to the superclass;
     * reading it before it is assigned throws.
     */
    lateinit var apiBaseUrl: String
    override fun inject(): Interceptor? {
        return null
    }

    override fun createApi(builder: Retrofit.Builder): DiagnosticsApi {
        return RetrofitFactory.createService(
            MediaType.Companion, "application/json; charset=UTF8",
            ApiUtils.json, builder, DiagnosticsApi::class.java
        )
    }

    /**
     * Nothing in this class sets or reads it.
     */
    var adReport: MlbCommResponseAdReport? = null
}
