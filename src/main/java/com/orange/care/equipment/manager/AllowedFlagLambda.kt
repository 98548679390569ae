/*
 * Fetches, through the owner's api and contract id, the internet restriction devices filtered by
 * "allowed" set to "true".
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.InternetRestrictionDevices
import retrofit2.Response

class AllowedFlagLambda(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Response<List<InternetRestrictionDevices>> =
        owner.api.getInternetRestrictionDevices(owner.contractId, "allowed", "true")
}
