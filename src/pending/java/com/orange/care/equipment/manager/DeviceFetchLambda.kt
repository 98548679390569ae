package com.orange.care.equipment.manager

import api.DashboardApi

class DeviceFetchLambda(
    private val owner: EquipmentManager2,
    private val deviceId: String
) {
    suspend operator fun invoke(): Any? {
        // deviceId is sent as the serial number whose internet restrictions are deleted.
        return (owner.api as DashboardApi).deleteInternetRestrictions(
            cfsid = owner.contractId,
            deviceId = deviceId
        )
    }
}
