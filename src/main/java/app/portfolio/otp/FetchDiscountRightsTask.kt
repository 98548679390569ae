/*
 * Fills the view model's discountRights with the result of running a GetContractLambda through
 * getGenericNetworkResponse on the customer's contract repository.
 */
package app.portfolio.otp

import app.portfolio.GetContractLambda
import session.AppSession

import session.getContractRepository
class FetchDiscountRightsTask(
    private val viewModel: PortfolioViewModel,
    private val customerId: String
) {
    suspend fun execute() {
        val discountRightsLiveData = viewModel.discountRights
        val contractsRepository = AppSession.getContractRepository(customerId)
        // Setting value on a LiveData must happen on the main thread.
        discountRightsLiveData.value =
            contractsRepository.getGenericNetworkResponse(
                call = GetContractLambda(contractsRepository)
            )
    }
}
