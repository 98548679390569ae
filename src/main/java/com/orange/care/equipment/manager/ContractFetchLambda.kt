package com.orange.care.equipment.manager

import api.NetworkQualityApi

class ContractFetchLambda(private val owner: NetworkQualityClient) {
    suspend operator fun invoke(): Any? {
        // Throws ClassCastException unless owner.api is a NetworkQualityApi.
        return (owner.api as NetworkQualityApi).getNetworkQuality(owner.contractId, "31001")
    }
}
