/*
 * Repository bound to one contractId, which is passed through to ContractCache. It builds a
 * PortfolioManagerApi with JSON conversion. fetchContracts runs FetchLambda through
 * getGenericNetworkResponse; FetchLambda reads contractId and calls deleteContract. The reload
 * flag is cleared once a result comes back.
 */
package app.portfolio

import account.api.RetrofitFactory
import android.content.Context
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import okhttp3.Interceptor
import okhttp3.MediaType
import portfolio.api.PortfolioManagerApi
import retrofit2.Retrofit

class PortfolioContractsRepository(context: Context?, contractId: String, retrofitProvider: RetrofitProvider?) : ContractCache<PortfolioManagerApi>(context, contractId, retrofitProvider) {
    override fun createApi(builder: Retrofit.Builder) : PortfolioManagerApi {
        val json = ApiUtils.json
        val contentType = "application/json; charset=UTF8"
        val mediaTypes = MediaType.Companion
        // The content type and the shared ApiUtils.json instance go to RetrofitFactory exactly as
        // in AddContractRepository, so both repositories get the same client setup.
        val service = RetrofitFactory.createService(mediaTypes,contentType,json,builder,PortfolioManagerApi::class.java)
        val api = service
        return api
    }
    override fun inject() : Interceptor? {
        val interceptor: Interceptor? = null
        return interceptor
    }
    suspend fun fetchContracts(): ApiResult2<PortfolioDeleteResponse> {
        val fetch = FetchLambda(this)
        val response = getGenericNetworkResponse(call = fetch)
        val result = response
        val loaded = result
        // Cleared whenever a result returns, whether it reports success or failure. If
        // getGenericNetworkResponse throws, the flag keeps its previous value.
        isShouldReload = false
        return loaded
    }
}
