package com.orange.care.equipment.manager

import api.PukApi

class FetchPukLambda(private val manager: PukManager, private val pukCode: String) {
    suspend operator fun invoke() =
        (manager.api as PukApi).getPuk(manager.contractId, pukCode).also {
            // Cleared even when the response fails.
            manager.shouldReload = false
            val id = manager.contractId + "_" + pukCode
            if (it.isSuccessful)
                // A successful response with an empty body throws here.
                manager.cache[id] = it.body()!!
        }
}
