/*
 * Calls deleteScheduleSlot through the manager's api, cast to DashboardApi, for its contract and
 * key.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class ContractApiCallLambda(private val repository: HomeLanManager, private val key: String) {
    suspend operator fun invoke() = (repository.api as DashboardApi).deleteScheduleSlot(repository.contractId, key)
}
