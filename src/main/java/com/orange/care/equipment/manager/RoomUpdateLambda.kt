package com.orange.care.equipment.manager

import api.HomeDeviceApi
import com.orange.care.mlb.model.Room
import retrofit2.Response

/**
 * Creates a room named [roomName] under the owner's contract; the server's reply carries the new
 * room's id.
 */
class RoomUpdateLambda(
    private val owner: DiscoverManager,
    private val roomName: String?
) {
    suspend operator fun invoke(): Response<Room?> =
        (owner.api as HomeDeviceApi).createRoom(owner.contractId, Room(roomName))
}
