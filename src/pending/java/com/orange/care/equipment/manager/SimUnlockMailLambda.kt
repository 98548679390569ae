package com.orange.care.equipment.manager

import api.SimUnlockApi

class SimUnlockMailLambda(private val owner: SimUnlockMailRepository) {
    suspend operator fun invoke(): Any? {
        // owner.cacheKey and requestId are passed in that order; api must be SimUnlockApi.
        return (owner.api as SimUnlockApi).getUnlockMail(owner.cacheKey, owner.requestId)
    }
}
