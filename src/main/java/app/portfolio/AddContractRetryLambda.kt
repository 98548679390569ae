/*
 * Suspend call object that sends a request body through the repository's
 * PortfolioManagerApi.updateContract and returns the raw Retrofit response. A 503 status sets
 * serviceUnavailable on the AddContractRepository it was built with, just as PerformGetLambda does
 * for addContract.
 */
package app.portfolio

import com.orange.care.portfolio.model.PortfolioAddContractResponse
import portfolio.api.PortfolioManagerApi
import okhttp3.RequestBody
import retrofit2.Response

class AddContractRetryLambda(private val repository: AddContractRepository,private val requestBody: RequestBody): suspend () -> Response<PortfolioAddContractResponse> {
    public override suspend operator fun invoke(): Response<PortfolioAddContractResponse> {
        val service = repository.api
        // Throws ClassCastException if the repository's api is not a PortfolioManagerApi.
        val api = service as PortfolioManagerApi
        val body = requestBody
        val call = api.updateContract(body)
        val response = call
        val code = response.code()
        val statusCode = code
        // 503 marks the service as unavailable
        if (statusCode == 503) {
            repository.serviceUnavailable = true
        }

        val finalCode = response.code()
        val responseBody = response.body()
        val result = response
        return result
    }
}
