package com.orange.care.equipment.manager

/**
 * Fetches the device instance for key; the result is returned untyped as Any?.
 */
class LookupItemLambda(
    private val apiFactory: ApiFactory,
    private val key: String
    ) {

    suspend operator fun invoke(): Any? =
        apiFactory.api.getDeviceInstance(key)
}
