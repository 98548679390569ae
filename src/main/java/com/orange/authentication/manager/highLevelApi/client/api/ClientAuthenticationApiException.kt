package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Checked failure of a ClientAuthenticationApi call.
 */
class ClientAuthenticationApiException(message: String) : Exception(message)
