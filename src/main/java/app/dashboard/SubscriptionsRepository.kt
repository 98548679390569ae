/*
 * Cache manager for the subscriptions endpoint: it builds SubscriptionsApi with the shared JSON
 * converter through RetrofitFactory and adds no interceptor. Its two public fields hold a response
 * and a flow for callers, and start as null.
 */
package app.dashboard

import android.content.Context
import account.api.RetrofitFactory
import app.appointment.model.ApiResult2
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import dashboard.SubscriptionsApi
import kotlinx.coroutines.flow.Flow
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class SubscriptionsRepository(context: Context, retrofitProvider: RetrofitProvider) :
    AbstractCacheManager<SubscriptionsApi>(context, retrofitProvider) {

    /**
     * Not assigned in this class; it stays null until a caller sets it.
     */
    var subscriptions: DashboardSubscriptionsResponse? = null
    var subscriptionsFlow: Flow<ApiResult2<DashboardSubscriptionsResponse>>? = null

    /**
     * Same JSON service setup as DashboardRepository.createApi, applied to SubscriptionsApi.
     */
    override fun createApi(builder: Retrofit.Builder): SubscriptionsApi {
        val apiService = RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            SubscriptionsApi::class.java
        )
        return apiService
    }

    override fun inject(): Interceptor? {
        return null
    }
}
