package app.api2

import contract.api.ContractService

class ContractLoader(private val client: ContractApiClient) {

    suspend fun load(): Any? {
        // Throws ClassCastException if the client's api was not built as a ContractService.
        val api = client.api as ContractService
        val contractId = client.contractId
        return api.getContract(contractId)
    }
}
