package com.orange.care.equipment.manager

internal class ContractActivationLambda(
    private val owner: DiscoverManager,
) {
    /**
     * Always requests capabilities with the boolean argument set to true.
     */
    suspend operator fun invoke(): Any? =
        owner.api.getCapabilities(owner.contractId, true)
}
