/*
 * Asks DashboardApi to reboot on the owner's contract, sending the body {"device": "LB"}, and
 * returns the Unit Response.
 */
package com.orange.care.equipment.manager

import retrofit2.Response

import api.DashboardApi

class DeviceTypeLambda(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Response<Unit> {
        return (owner.api as DashboardApi).reboot(
            cfsid = owner.contractId,
            body = mapOf("device" to "LB")
        )
    }
}
