/*
 * Fetches the equipment for the owner's contract id and usage code and returns the Retrofit
 * response unchanged.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.Equipment
import retrofit2.Response

internal class ContractAssignLambda(
    private val owner: DeviceRepository,
) {
    suspend operator fun invoke(): Response<Equipment> =
        owner.api.getDevice(owner.contractId, owner.usageCode)
}
