/*
 * Suspend call object used by PortfolioContractsRepository.fetchContracts. It sends the
 * repository's contractId to PortfolioManagerApi.deleteContract and returns the raw response.
 */
package app.portfolio

import com.orange.care.portfolio.model.PortfolioDeleteResponse
import portfolio.api.PortfolioManagerApi
import retrofit2.Response

class FetchLambda(private val repository: PortfolioContractsRepository): suspend () -> Response<PortfolioDeleteResponse> {
    public override suspend operator fun invoke(): Response<PortfolioDeleteResponse> {
        val service = repository.api
        val api = service as PortfolioManagerApi
        // contractId is read when the object is invoked, not when it is built, so a value changed
        // on the repository before the call is the one sent.
        val id = repository.contractId
        val contractId = id
        val response = api.deleteContract(contractId)
        val result = response
        return result
    }
}
