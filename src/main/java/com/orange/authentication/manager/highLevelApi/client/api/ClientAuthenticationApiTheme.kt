package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Brand whose look the sign-in screens take.
 */
enum class ClientAuthenticationApiTheme {
    ORANGE, SOSH, PARNASSE
}
