/*
 * Posts a ready-made request body as an installation request, with serviceId sent as cfsid.
 */
package com.orange.care.equipment.manager

import okhttp3.RequestBody

class RequestBodyLambda(private val manager: DeviceRepository,private val serviceId: String,private val requestBody: RequestBody) {

    suspend operator fun invoke() = manager.api.postInstallation(
        cfsid = this.serviceId,
        body = this.requestBody)
}
