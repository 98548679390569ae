/*
 * Fetches current energy consumption for the owner's contractId, casting the api to DashboardApi.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class ContractNumberLambda(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Any? {
        return (owner.api as DashboardApi).getCurrentEnergyConsumption(owner.contractId)
    }
}
