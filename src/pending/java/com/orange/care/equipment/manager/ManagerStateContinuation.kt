/*
 * Records the resumed result and re-enters owner.loadRestrictions with null and itself as
 * continuation.
 */
package com.orange.care.equipment.manager

class ManagerStateContinuation(private val owner: HomeLanManager) {
    private var result: Any? = null

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        return owner.loadRestrictions(null, this)
    }
}
