/*
 * Fetches WifiZen data for one payload id through the owner's EquipmentActionApi, under the
 * owner's contract id, and returns the raw response.
 */
package com.orange.care.equipment.manager

import api.EquipmentActionApi
import com.orange.care.equipment.model.wifizen.WifiZen
import retrofit2.Response

class FetchByIdCall(
    private val owner: DeviceRepository,
    private val payload: String
) {
    suspend operator fun invoke(): Response<WifiZen> {
        val result = (owner.api as EquipmentActionApi).getWifiZen(owner.contractId, payload)
        return result
    }
}
