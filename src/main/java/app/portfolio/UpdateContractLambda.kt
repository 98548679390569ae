/*
 * Suspend call object that sends a request body to PortfolioManagerApi.unlockContracts through a
 * PortfolioUnlockRepository's api. It returns the result typed as Any, so callers must cast it.
 */
package app.portfolio

import okhttp3.RequestBody
import portfolio.api.PortfolioManagerApi

class UpdateContractLambda(private val repository: PortfolioUnlockRepository,private val requestBody: RequestBody): suspend () -> Any {
    public override suspend operator fun invoke(): Any{
        val service = repository.api
        val api = service as PortfolioManagerApi
        val body = requestBody
        val response = api.unlockContracts(body)
        val result = response
        return result
    }
}
