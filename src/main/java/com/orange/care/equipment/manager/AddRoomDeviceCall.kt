/*
 * Creates a device-to-room link through the owner's HomeDeviceApi under its contract id and
 * returns the unprocessed response. Either id may be null.
 */
package com.orange.care.equipment.manager

import api.HomeDeviceApi
import com.orange.care.mlb.model.RoomDevice
import retrofit2.Response

class AddRoomDeviceCall(
    private val owner: DiscoverManager,
    private val deviceId: String?,
    private val roomId: String?
) {
    suspend operator fun invoke(): Response<RoomDevice?> {
        val result = (owner.api as HomeDeviceApi).createDevice(owner.contractId, RoomDevice(deviceId, roomId))
        return result
    }
}
