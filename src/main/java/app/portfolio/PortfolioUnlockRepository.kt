/*
 * Sends a portfolio unlock request and returns its ApiResult2. unlockPortfolio serializes the
 * PortfolioUnlock to a JSON body and runs the call through the inherited
 * getGenericNetworkResponse. That call goes through the api that createApi built as a
 * PortfolioManagerApi service.
 */
package app.portfolio

import account.api.RetrofitFactory
import android.content.Context
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.portfolio.model.PortfolioUnlock
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import portfolio.api.PortfolioManagerApi
import retrofit2.Retrofit

class PortfolioUnlockRepository(
    context: Context?,
    retrofitProvider: RetrofitProvider?
) : AbstractCacheManager<Any>(context!!, retrofitProvider!!) {
    private var result: ApiResult2<Void>? = null

    /**
     * Each call overwrites the stored result with the latest response.
     */
    suspend fun unlockPortfolio(portfolioUnlock: PortfolioUnlock) : ApiResult2<Void> {
        val json = ApiUtils.getJson()
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            json.encodeToString(PortfolioUnlock.serializer(), portfolioUnlock)
        )

        // The first parameter keeps its default value
        result = getGenericNetworkResponse { (api as PortfolioManagerApi).unlockContracts(body) }
        return this.result as ApiResult2<Void>
    }

    override fun createApi(builder: Retrofit.Builder): Any {
        val json = ApiUtils.getJson()
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            json,
            builder,
            PortfolioManagerApi::class.java
        )
    }


    /**
     * No extra interceptor is added to the client.
     */
    override fun inject(): Interceptor? {
        val uri = UrlResolver.cachedBaseUrl

        return null
    }

}
