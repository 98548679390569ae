/*
 * Fetches the schedule for the manager's contract from its api.
 */
package com.orange.care.equipment.manager

class FetchInstallLambda(private val manager: HomeLanManager) {

    suspend operator fun invoke() = manager.api.getSchedule(manager.contractId)
}
