/*
 * Runs a discover request for the owner's contract and passes the response to the owner's header
 * handling before returning it.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.DiscoverResponse
import retrofit2.Response

class ProductIdsUpdateLambda(
    private val ids: List<String>?,
    private val owner: DiscoverManager,
    private val typeCode: String,
    private val value: String,
) {
    suspend operator fun invoke(): Response<DiscoverResponse> {
        // Ids ["a","b"] are sent as "a,b"; a null or empty list sends null rather than an empty
        // string.
        val idsParam = if (!ids.isNullOrEmpty()) ids.joinToString(",") else null
        return owner.api.getDiscoverResult(owner.contractId, idsParam, typeCode, value).also { response ->
            owner.applyDiscoverHeaders(response)
        }
    }
}
