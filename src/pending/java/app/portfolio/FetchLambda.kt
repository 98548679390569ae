package app.portfolio

import portfolio.api.PortfolioManagerApi

class FetchLambda(private val repository: PortfolioContractsRepository): suspend () -> Any {
    public override suspend operator fun invoke(): Any{
        val service = repository.api
        val api = service as PortfolioManagerApi
        // The id is read when the lambda runs, so changes made after construction are used.
        val id = repository.contractId
        val contractId = id
        val response = api.deleteContract(contractId)
        val result = response
        return result
    }
}
