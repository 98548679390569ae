/*
 * Sends the given body through sendWelcome with the owner's contractId and usageCode, casting its
 * api to EquipmentActionApi.
 */
package com.orange.care.equipment.manager

import api.EquipmentActionApi
import okhttp3.RequestBody
import retrofit2.Response

class ContractRequestLambda(private val owner: DeviceRepository, private val body: RequestBody) {
    suspend operator fun invoke(): Response<Void> {
        return (owner.api as EquipmentActionApi).sendWelcome(owner.contractId, owner.usageCode, body)
    }
}
