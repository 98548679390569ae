/*
 * Updates internet restrictions through the repository's DashboardApi with the given flags and
 * returns the result untyped.
 */
package com.orange.care.equipment.manager

import api.DashboardApi
import com.orange.care.mlb.model.InternetRestrictions

class SetInternetRestrictionsCall(
    private val repository: HomeLanManager,
    private val contractId: String,
    private val enabled: Boolean?,
    private val blocked: Boolean?
) {
    suspend operator fun invoke(): Any? {
        // The path uses the repository's contract id, while the body carries the contractId passed
        // in.
        val result = (repository.api as DashboardApi).updateInternetRestrictions(repository.contractId, InternetRestrictions(contractId, enabled, blocked))
        return result
    }
}
