/*
 * Deletes internet restrictions for one device on the owner's contract through DashboardApi,
 * returning that call's result.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class DeviceFetchLambda(
    private val owner: HomeLanManager,
    private val deviceId: String
) {
    suspend operator fun invoke() = (owner.api as DashboardApi).deleteInternetRestrictions(
            cfsid = owner.contractId,
            deviceId = deviceId
        )
}
