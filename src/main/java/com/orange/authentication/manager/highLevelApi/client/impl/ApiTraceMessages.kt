package com.orange.authentication.manager.highLevelApi.client.impl

/** Trace lines written by the client API. */
object ApiTraceMessages {
    @JvmStatic
    fun errorListenerMessage(apiVersion: String) = "ClientAuthenticationApi setAuthenticationErrorListener apiVersion=$apiVersion"
}
