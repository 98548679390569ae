package com.orange.care.equipment.manager

import api.DashboardApi
import com.orange.care.mlb.model.InternetRestrictions
import retrofit2.Response

class ClearSlotRestrictionsCall(
    private val repository: HomeLanManager,
    private val restrictions: InternetRestrictions
) {
    /**
     * Kotlin evaluates arguments left to right, so the slot id is read before it is nulled, and
     * the caller's restrictions object stays modified afterwards.
     */
    suspend operator fun invoke(): Response<InternetRestrictions> {
        // The slot id is passed on its own and cleared from the restrictions sent along.
        val result = (repository.api as DashboardApi).updateInternetRestrictionSlot(repository.contractId, restrictions.slot?.id, restrictions.also { it.slot?.id = null })
        return result
    }
}
