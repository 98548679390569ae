package com.orange.care.equipment.manager

import com.orange.care.mlb.model.CfsidValue
import retrofit2.Response

/**
 * Fetches the device instance for key, the serial number (null sends no header).
 */
class LookupItemLambda(
    private val apiFactory: ApiFactory,
    private val key: String?
    ) {

    suspend operator fun invoke(): Response<CfsidValue> =
        apiFactory.api.getDeviceInstance(key)
}
