/*
 * Sets the view model's deleteResult to what fetchContracts returns from the contract repository
 * for the given contract id.
 */
package app.portfolio.otp

import session.AppSession

import session.getContractRepository
class DeleteContractTask(
    private val viewModel: PortfolioViewModel,
    private val contractId: String
) {
    suspend fun execute() {
        val deleteResultLiveData = viewModel.deleteResult
        val contractsRepository = AppSession.getContractRepository(contractId)
        deleteResultLiveData.value = contractsRepository.fetchContracts()
    }
}
