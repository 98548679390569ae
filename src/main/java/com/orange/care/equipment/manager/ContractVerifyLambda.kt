/*
 * Fetches the refreshed services status for the manager's contract and the given key, passing
 * true.
 */
package com.orange.care.equipment.manager

class ContractVerifyLambda(
    private val manager: HomeLanManager,
    private val key: String
    ) {

    suspend operator fun invoke() =
        manager.api.getServicesStatusRefreshed(manager.contractId, key, true)
}
