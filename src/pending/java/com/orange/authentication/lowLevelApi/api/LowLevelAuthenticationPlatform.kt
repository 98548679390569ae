package com.orange.authentication.lowLevelApi.api

import com.orange.authentication.manager.ServerUrls

/**
 * Each constant bundles the server URLs and host names for one backend.
 */
enum class LowLevelAuthenticationPlatform constructor(internal val config: ServerUrls) {
    PROD_FR(
        ServerUrls(
            auth_url = "https://links.example/r/Oid_lostsdk_v2_prd",
            signup_url = "https://links.example/r/Oid_signup",
            lostMobileConnectUrl = "https://links.example/r/Osdk_lostMC",
            unblockMobileConnectUrl = "https://links.example/r/Osdk_unblockMC",
            changeOrderUrl = "https://activation.example/activation?webViewMode=1.1",
            checkPasswordUrl = "https://activation.example/deactivate?webViewMode=1.1",
            disableAomUrl = "https://login.example/promote/aom",
            acceptAnonymoteUrl = "https://backend.example/sdk/api/propagationTokens",
            rescueUrlBase = "https://links.example/r/Oid_rescuesdk_prd",
            requestNamingServer = "api.sso.example",
            authenticationNamingServer = "sso.example",
            bkaNamingServer = "backend.example"
        )
    ),;

    /**
     * This is true for every constant, whatever its URLs.
     */
    internal val isProduction: Boolean = true
}
