/*
 * Fetches a PUK through the manager's api and caches successful bodies in the manager.
 */
package com.orange.care.equipment.manager


class FetchPukLambda(private val manager: PukManager, private val pukCode: String) {
    suspend operator fun invoke() =
        manager.api.getPuk(manager.contractId, pukCode).also {
            manager.isShouldReload = false
            // The key joins contract and code, so "A1" and "9" give "A1_9".
            val id = manager.contractId + "_" + pukCode
            if (it.isSuccessful)
                manager.cache[id] = it.body()!!
        }
}
