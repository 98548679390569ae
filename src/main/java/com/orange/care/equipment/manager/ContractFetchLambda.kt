/*
 * Fetches network quality for the owner's contract by casting the owner's api to
 * NetworkQualityApi, returning the raw Retrofit Response.
 */
package com.orange.care.equipment.manager

import api.NetworkQualityApi
import com.orange.care.equipment.model.NetworkQuality
import retrofit2.Response

class ContractFetchLambda(private val owner: NetworkQualityClient) {
    suspend operator fun invoke(): Response<NetworkQuality> {
        return (owner.api as NetworkQualityApi).getNetworkQuality(owner.contractId, "31001")
    }
}
