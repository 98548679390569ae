/*
 * Suspend call object that passes the repository's contractId to
 * PortfolioManagerApi.simulateContractExclusion and returns the raw response, a list of
 * DiscountRightsResponse entries.
 */
package app.portfolio

import com.orange.care.portfolio.model.DiscountRightsResponse
import portfolio.api.PortfolioManagerApi
import retrofit2.Response

class GetContractLambda(private val repository: PortfolioContractsRepository): suspend () -> Response<ArrayList<DiscountRightsResponse>> {
    public override suspend operator fun invoke(): Response<ArrayList<DiscountRightsResponse>> {
        val service = repository.api
        // Throws ClassCastException if the repository's api is some other type.
        val api = service as PortfolioManagerApi
        val id = repository.contractId
        val contractId = id
        val response = api.simulateContractExclusion(contractId)
        val result = response
        return result
    }
}
