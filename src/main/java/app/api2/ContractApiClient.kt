/*
 * Builds the contract REST service for the shared ContractCache: createApi passes the Retrofit
 * builder to RetrofitFactory with a JSON content type and the shared ApiUtils.json serializer,
 * then casts the result to ContractService. inject returns null, so no extra interceptor is
 * supplied.
 */
package app.api2

import account.api.RetrofitFactory
import android.content.Context
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import contract.api.ContractService
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class ContractApiClient(context: Context, baseUrl: String, retrofitProvider: RetrofitProvider) :
    ContractCache<Any?>(context, baseUrl, retrofitProvider) {

    override fun createApi(builder: Retrofit.Builder): Any? {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            ContractService::class.java
        ) as ContractService
    }

    override fun inject(): Interceptor? = null
}
