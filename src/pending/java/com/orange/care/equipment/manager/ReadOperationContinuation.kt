/*
 * Records the resumed result and re-enters owner.loadSchedule, passing itself as the continuation.
 */
package com.orange.care.equipment.manager

class ReadOperationContinuation(private val owner: HomeLanManager) {
    private var result: Any? = null

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        return owner.loadSchedule(this)
    }
}
