/*
 * Cache-managed API provider whose createApi builds a WorkOrderApi service for JSON through
 * RetrofitFactory from the given Retrofit builder. inject returns null, adding no interceptor of
 * its own.
 */
package dashboard

import android.content.Context
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import account.api.RetrofitFactory
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class DashboardApiProvider(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<Any>(context, retrofitProvider) {

    override fun createApi(builder: Retrofit.Builder): Any {
        return RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, WorkOrderApi::class.java) as WorkOrderApi
    }

    override fun inject(): Interceptor? {
        return null
    }

}
