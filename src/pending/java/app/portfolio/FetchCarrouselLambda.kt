/*
 * Suspend call object that requests contracts for carrousel display through the view model's
 * ContractsApi and returns the response typed as Any.
 */
package app.portfolio

import portfolio.api.ContractsApi

class FetchCarrouselLambda(private val viewModel: ContractsViewModel): suspend () -> Any {
    public override suspend operator fun invoke(): Any{
        val api = viewModel.api as ContractsApi
        // Every argument is fixed here, so all callers send the same filters and flags.
        val response = api.getContracts("oidval","current","telco,security",true,true,true,suggestDisplay = "carrousel")
        val result = response
        return result
    }
}
