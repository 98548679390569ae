/*
 * Requests the contract's device list; the !! throws when the call returns null.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.Device
import retrofit2.Response

internal class GetDeviceListAction(private val manager: DiscoverManager) {
	suspend operator fun invoke(): Response<List<Device?>?> = manager.api.getDevices(manager.contractId)!!
}
