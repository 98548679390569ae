/*
 * Requests the unlock mail from the owner's api, passing its cacheKey and requestId, and returns
 * the raw response.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.SimUnlockMailResponse
import retrofit2.Response


class SimUnlockMailLambda(private val owner: SimUnlockMailRepository) {
    suspend operator fun invoke(): Response<SimUnlockMailResponse> {
        return owner.api.getUnlockMail(owner.cacheKey, owner.requestId)
    }
}
