package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Answer of checkMobileConnectAvailability for one login.
 */
interface ClientAuthenticationApiMobileConnectListener {
    fun onMobileConnectAvailable(source: String, displayMsisdn: String)

    fun onMobileConnectUnAvailable(source: String, msisdn: String, reason: String)
}
