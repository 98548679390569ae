package com.orange.authentication.manager.highLevelApi.client.api

/**
 * State of forgeWebAppContinuityUrl: ON_GOING, then DONE with the url, or ERROR with the default
 * url and the error.
 */
class WebAppContinuityData(
    val status: WebAppContinuityStatus,
    val url: String?,
    val error: ClientAuthenticationApiErrorData?
) {
    enum class WebAppContinuityStatus { ON_GOING, DONE, ERROR }
}
