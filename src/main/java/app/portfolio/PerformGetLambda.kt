/*
 * Suspend call object that AddContractRepository.addContract passes to performGetOperation. It
 * posts the request body through PortfolioManagerApi.addContract and returns the raw response. A
 * 503 status sets the repository's serviceUnavailable flag, which addContract resets before each
 * call; any other status leaves the flag unchanged.
 */
package app.portfolio

import com.orange.care.portfolio.model.PortfolioAddContractResponse
import portfolio.api.PortfolioManagerApi
import okhttp3.RequestBody
import retrofit2.Response

class PerformGetLambda(private val repository: AddContractRepository,private val requestBody: RequestBody): suspend () -> Response<PortfolioAddContractResponse> {
    public override suspend operator fun invoke(): Response<PortfolioAddContractResponse> {
        val service = repository.api
        val api = service as PortfolioManagerApi
        val body = requestBody
        // The request is sent when the operation invokes this object, not when it is constructed.
        val call = api.addContract(body)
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
