/*
 * Activates a SIM for the manager's contract: invoke wraps the payload string in an Nsce object,
 * encodes it as a UTF-8 JSON request body and sends it with key to activateSim.
 */
package com.orange.care.equipment.manager

import retrofit2.Response
import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SimActivateLambda(
    private val manager: SimActivateManager,
    private val key: String,
    private val payload: String
    ) {

    suspend operator fun invoke() : Response<SimActivateManager.ActivateSim> {
        val nsce = SimActivateManager.Nsce(payload)
        val body =  ApiUtils.json.encodeToString(SimActivateManager.Nsce.serializer(), nsce).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return manager.api.activateSim(manager.contractId, key, body)
    }
}
