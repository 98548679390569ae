/*
 * Fetches one device's details for the repository's contract.
 */
package com.orange.care.equipment.manager

internal class ExtraInfo(private val manager: DeviceRepository, private val deviceId: String) {
	suspend operator fun invoke() = manager.api.getDevice(manager.contractId, deviceId)
}
