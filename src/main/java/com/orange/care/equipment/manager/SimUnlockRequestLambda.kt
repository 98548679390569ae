package com.orange.care.equipment.manager

import app.net2.ApiUtils
import com.orange.care.equipment.model.SimUnlockRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** Posts the SIM unlock request (e-mail and IMEI) for the repository's contract and usage code. */
class SimUnlockRequestLambda(private val owner: SimUnlockMailRepository, private val body: SimUnlockRequestBody) {
    suspend operator fun invoke() = owner.api.postUnlock(
        ApiUtils.json.encodeToString(SimUnlockRequestBody.serializer(), body)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
        owner.cacheKey, owner.requestId
    )
}
