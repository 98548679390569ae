/*
 * Posts an action carrying one status for a device and a target through the owner's
 * EquipmentActionApi, under the owner's contract id.
 */
package com.orange.care.equipment.manager

import api.EquipmentActionApi
import app.net2.ApiUtils
import com.orange.care.equipment.model.ActionStatus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class SetDeviceStatusCall(
    private val owner: DeviceRepository,
    private val deviceId: String,
    private val targetId: String,
    private val status: ActionStatus.StatusEnum
) {
    suspend operator fun invoke(): Response<ActionStatus> {
        // The status is wrapped in ActionStatus, encoded to a JSON string with the shared
        // serializer and sent as a UTF-8 JSON request body.
        val result = (owner.api as EquipmentActionApi).postAction(owner.contractId, deviceId, targetId, ActionStatus(status).let { ApiUtils.json.encodeToString(ActionStatus.serializer(), it) }.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        return result
    }
}
