/*
 * Runs the transaction detail request on the provider's API, putting the provider's contract id
 * before the two stored strings.
 */
package app.contract.api

import app.consumption.api.ConsoApi

/**
 * Invoke request query on API.
 */
internal class ContractQueryLambda(val provider: ContractApiProvider, val contractType: String, val reference: String) {
    suspend operator fun invoke() = (provider.api as ConsoApi).getTransactionDetail(provider.contractId, contractType, reference)
}
