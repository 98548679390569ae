/*
 * Asks the owner to update its restrictions with null as the argument.
 */
package com.orange.care.equipment.manager

class LoadEquipmentContinuation(private val owner: HomeLanManager) {

    suspend operator fun invoke(): Any? {
        return owner.updateRestrictions(null)
    }
}
