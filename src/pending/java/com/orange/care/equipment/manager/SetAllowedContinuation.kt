/*
 * Asks the owner to save a schedule slot, passing null, and returns its result.
 */
package com.orange.care.equipment.manager

internal class SetAllowedContinuation(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Any? =
        owner.saveScheduleSlot(null)
}
