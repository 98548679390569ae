package com.orange.care.equipment.manager

import com.orange.care.mlb.model.RoomDevice

class RoomDeviceLambda(private val manager: DiscoverManager, private val deviceId: String, private val secondaryId: String, private val tertiaryId: String) {

    /**
     * Sends secondaryId and tertiaryId as the RoomDevice body for deviceId under the manager's
     * contract.
     */
    suspend operator fun invoke() = manager.api.updateDevice(
        contractId = manager.contractId,
        deviceId =  this.deviceId,
        body = RoomDevice(
            this.secondaryId,
            this.tertiaryId))

}
