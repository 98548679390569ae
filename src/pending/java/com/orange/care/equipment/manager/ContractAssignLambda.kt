package com.orange.care.equipment.manager

internal class ContractAssignLambda(
    private val owner: DeviceRepository,
) {
    /**
     * Both contractId and usageCode are read from the owner when invoked.
     */
    suspend operator fun invoke(): Any? =
        owner.api.getDevice(owner.contractId, owner.usageCode)
}
