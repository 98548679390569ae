package app.portfolio

import portfolio.api.PortfolioManagerApi

class GetContractLambda(private val repository: PortfolioContractsRepository): suspend () -> Any {
    public override suspend operator fun invoke(): Any{
        val service = repository.api
        val api = service as PortfolioManagerApi
        // The id is read when the lambda runs, not when it is built, so a later change on the
        // repository applies.
        val id = repository.contractId
        val contractId = id
        val response = api.simulateContractExclusion(contractId)
        val result = response
        return result
    }
}
