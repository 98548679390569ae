/*
 * Sends whether the user is satisfied, building the JSON body by hand, so satisfied = true sends
 * {"satisfied": true}; serviceId goes as usageCode.
 */
package com.orange.care.equipment.manager

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SatisfactionLambda(private val manager: DeviceRepository, private val serviceId: String, private val satisfied: Boolean) {

    suspend operator fun invoke() = manager.api.enableWifiSerenite(
        cid = manager.contractId,
        usageCode = this.serviceId,
        body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), "{\"satisfied\": ${this.satisfied}}"))
}
