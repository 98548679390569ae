/*
 * Updates one device of the contract, sending a RoomDevice built from the two secondary ids as the
 * body and returning the raw Retrofit response.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.RoomDevice
import retrofit2.Response

class RoomDeviceLambda(private val manager: DiscoverManager, private val deviceId: String?, private val secondaryId: String?, private val tertiaryId: String?) {

    suspend operator fun invoke(): Response<RoomDevice?> = manager.api.updateDevice(
        cfsid = manager.contractId,
        deviceId =  this.deviceId,
        body = RoomDevice(
            this.secondaryId,
            this.tertiaryId))

}
