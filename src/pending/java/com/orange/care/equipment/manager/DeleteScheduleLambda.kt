/*
 * Deletes, through the manager's API, the day schedule given by key for the manager's contract.
 */
package com.orange.care.equipment.manager

/**
 * Suppression d'une programmation
 */
class DeleteScheduleLambda(
    private val manager: HomeLanManager,
    private val key: String
    ) {

    suspend operator fun invoke(): Any? = manager.api.deleteScheduleForDay(manager.contractId, key)

}
