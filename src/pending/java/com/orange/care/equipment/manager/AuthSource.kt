/*
 * Updates a schedule slot for the contract, passing its id separately.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.ScheduleSlot

internal class AuthSource(private val manager: HomeLanManager, private val slot: ScheduleSlot) {
	suspend operator fun invoke() = run {
		val slotId = slot.id
		// The caller's slot keeps a null id after this call.
		slot.id = null
		manager.api.updateScheduleSlot(manager.contractId, slotId, slot)
	}
}
