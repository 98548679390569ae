/*
 * Fetches the contract by reading the client's current api and contractId, then calling
 * getContract with that id.
 */
package app.api2

import com.orange.care.pcm.model.Pcm
import contract.api.ContractService
import retrofit2.Response

class ContractLoader(private val client: ContractApiClient) {

    suspend fun load(): Response<Pcm> {
        val api = client.api as ContractService
        val contractId = client.contractId
        return api.getContract(contractId)
    }
}
