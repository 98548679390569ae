/*
 * Asks the HomeDeviceApi to discover devices of one connection type, optionally limited to given
 * ids, and lets the repository read the response headers.
 */
package com.orange.care.equipment.manager

import api.HomeDeviceApi
import com.orange.care.mlb.model.DiscoverResponse
import retrofit2.Response

class SubmitConnectionTypesCall(
    private val repository: DiscoverManager,
    private val ids: List<String>?,
    private val connectionType: DiscoverResponse.ConnectionTypeEnum
) {
    suspend operator fun invoke(): Response<DiscoverResponse> {
        // For example, [a, b] becomes "a,b", while null or empty sends null.
        val strings = if (ids.isNullOrEmpty()) null else ids.joinToString(",")
        val result = (repository.api as HomeDeviceApi).discoverDevices(repository.contractId, strings, connectionType).also { repository.applyDiscoverHeaders(it) }
        return result
    }
}
