/*
 * Requests the "standard" wifi parameters for the manager's contract through DashboardApi.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class StandardOfferLambda(private val repository: HomeLanManager) {
    suspend operator fun invoke() = (repository.api as DashboardApi).getWifiParameters(repository.contractId, "standard")
}
