package com.orange.care.equipment.manager

import api.DashboardApi

class ContractStatusLambda(private val owner: EquipmentManager2) {
    suspend operator fun invoke(): Any? {
        // Requests capabilities for owner.contractId, always passing true as second argument.
        return (owner.api as DashboardApi).getCapabilities(owner.contractId, true)
    }
}
