/*
 * Sends the given schedule value as the contract's new schedule through the manager's api.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.ScheduleValue

class ScheduleLambda(private val manager: HomeLanManager,private val schedule: ScheduleValue) {

    suspend operator fun invoke() = manager.api.updateSchedule(manager.contractId, this.schedule)
}
