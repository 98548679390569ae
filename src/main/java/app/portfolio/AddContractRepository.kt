/*
 * Builds the PortfolioManagerApi client used to add a contract and exposes the add call as
 * LiveData. addContract first resets serviceUnavailable, then wraps the request body in a
 * PerformGetLambda and hands it to performGetOperation from AbstractCacheManager. That lambda sets
 * serviceUnavailable to true on a 503 when it runs, so callers should read the flag only after the
 * call has completed.
 */
package app.portfolio

import account.api.RetrofitFactory
import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import portfolio.api.PortfolioManagerApi
import retrofit2.Retrofit

class AddContractRepository(context: Context, retrofitProvider: RetrofitProvider?) : AbstractCacheManager<PortfolioManagerApi>(context, retrofitProvider!!) {
    /**
     * Supplies no extra interceptor to the base class by returning null.
     */
    override fun inject() : Interceptor? {
        val interceptor: Interceptor? = null
        return interceptor
    }
    override fun createApi(builder: Retrofit.Builder) : PortfolioManagerApi {
        val json = ApiUtils.json
        val contentType = "application/json; charset=UTF8"
        val mediaTypes = MediaType.Companion
        val service = RetrofitFactory.createService(mediaTypes,contentType,json,builder,PortfolioManagerApi::class.java)
        val api = service
        return api
    }
    fun addContract(requestBody: RequestBody): LiveData<ApiResult2<PortfolioAddContractResponse>> {
        // Reset before each call so that a 503 from an earlier call does not carry over. Only
        // PerformGetLambda sets it back to true.
        serviceUnavailable = false
        val call = PerformGetLambda(this,requestBody)
        val networkCall = call
        val operation = performGetOperation(networkCall = networkCall)
        val liveData = operation
        return liveData
    }
    var contractId: String? = null
    var serviceUnavailable: Boolean = false
}
