package com.orange.care.equipment.manager

class AllowedFlagLambda(private val owner: EquipmentManager2) {
    /**
     * Sends the fixed pair "allowed" and "true" with the contract id.
     */
    suspend operator fun invoke(): Any? =
        owner.api.getInternetRestrictionDevices(owner.contractId, "allowed", "true")
}
