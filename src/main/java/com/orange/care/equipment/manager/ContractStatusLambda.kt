/*
 * Fetches capabilities for the owner's contractId through DashboardApi, passing true as the second
 * argument and returning the raw response.
 */
package com.orange.care.equipment.manager

import api.DashboardApi
import com.orange.care.mlb.model.CapabilitiesValue
import retrofit2.Response

class ContractStatusLambda(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Response<CapabilitiesValue> {
        return (owner.api as DashboardApi).getCapabilities(owner.contractId, true)
    }
}
