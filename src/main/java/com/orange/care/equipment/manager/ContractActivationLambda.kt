/*
 * Fetches capabilities for the owner's contract id, passing true as the second argument, and
 * returns the raw Retrofit response.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.CapabilitiesValue
import retrofit2.Response

internal class ContractActivationLambda(
    private val owner: DiscoverManager,
) {
    suspend operator fun invoke(): Response<CapabilitiesValue> =
        owner.api.getCapabilities(owner.contractId, true)
}
