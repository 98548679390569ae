package com.orange.care.equipment.manager

/**
 * contractId is read from the manager on each call, not fixed at construction.
 */
internal class GetDeviceListAction(private val manager: DiscoverManager) {
	suspend operator fun invoke() = manager.api.getDevices(manager.contractId)
}
