/*
 * Contract-scoped client for the home device API. getDiscover asks for a position test for one
 * device through getGenericNetworkResponse, and applyDiscoverHeaders copies header data from a
 * discover response into its body. createApi builds the HomeDeviceApi with the shared JSON
 * converter, and inject adds no interceptor.
 */
package com.orange.care.equipment.manager

import android.content.Context
import api.HomeDeviceApi
import com.orange.care.mlb.model.DiscoverResponse
import com.orange.care.mlb.model.FenraRaPositionTest
import account.api.RetrofitFactory
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import app.appointment.model.ApiResult2 as ApiResult
import retrofit2.Response
import retrofit2.Retrofit

class DiscoverManager(context: Context, contractId: String, retrofitProvider: RetrofitProvider) : ContractCache<HomeDeviceApi>(context, contractId, retrofitProvider) {

    /**
     * Only successful responses are touched, and the body is changed in place, so nothing happens
     * when it is null. For a location of "/X/123", split gives ["", "X", "123"]: X becomes
     * connectionType, and valueOf throws unless X is an exact constant name; "123" becomes
     * timestamp.
     */
    fun applyDiscoverHeaders(response: Response<DiscoverResponse>) {
        if (response.isSuccessful) {
            val location = response.headers()["location"]
            if (location != null) {
                val locationSplit = location.split("/")
                (locationSplit.getOrNull(1))?.let {
                    response.body()?.connectionType =
                        DiscoverResponse.ConnectionTypeEnum.valueOf(it)
                }
                response.body()?.timestamp = locationSplit.getOrNull(2)
            }
            // A retryAfter header that is not a whole number is stored as 0; with no header, the
            // body's value is left as is.
            val retryAfter = response.headers()["retryAfter"]
            retryAfter?.let {
                response.body()?.retryAfter = retryAfter.toLongOrNull() ?: 0
            }
        }
    }

    /**
     * Position test of an extender (or of the phone) against the box: the device is named by its IP
     * or its MAC address, deviceType says which ("ssw" or "mobile").
     */
    suspend fun getDiscover(deviceIpAddress: String? = null, deviceMacAddress: String? = null, deviceType: String): ApiResult<FenraRaPositionTest?> = getGenericNetworkResponse {
        api.getPositionTest(
            cfsid = contractId,
            deviceIpAddress = deviceIpAddress,
            deviceMacAddress = deviceMacAddress,
            deviceType = deviceType,
        )!!
    }

    public override fun createApi(builder: Retrofit.Builder): HomeDeviceApi {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            HomeDeviceApi::class.java
        )
    }

    public override fun inject(): Interceptor? {
        return null
    }

}
