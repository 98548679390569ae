/*
 * Requests the rooms for the discover manager's contract.
 */
package com.orange.care.equipment.manager

internal class GetRoomsAction(private val manager: DiscoverManager) {
	suspend operator fun invoke() = manager.api.getRooms(manager.contractId)
}
