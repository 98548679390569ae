package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Told by the host app's extra process whether it succeeded.
 */
interface ClientAuthenticationApiExtraProcessListener {
    fun onExtraProcessSuccess()

    fun onExtraProcessFail(error: String?)
}
