/*
 * Lists the sign-in platforms this API can target. Each constant carries the ServerUrls set that
 * the authentication manager uses for its web pages, token propagation and API hosts. Callers only
 * choose a constant, and config stays internal to the module.
 */
package com.orange.authentication.lowLevelApi.api

import com.orange.authentication.manager.ServerUrls

/**
 * config is internal, so code outside this module picks a platform without seeing its endpoints.
 */
enum class LowLevelAuthenticationPlatform constructor(internal val config: ServerUrls) {
    /**
     * The page and token fields are full https URLs, while the three server fields are bare host
     * names without a scheme, with a port on LOCAL.
     */
    PROD_FR(
        ServerUrls(
            lostPasswordUrl = "https://links.example/r/Oid_lostsdk_v2_prd",
            signUpUrl = "https://links.example/r/Oid_signup",
            mobileConnectLostUrl = "https://links.example/r/Osdk_lostMC",
            mobileConnectUnblockUrl = "https://links.example/r/Osdk_unblockMC",
            mobileConnectActivationUrl = "https://activation.example/activation?webViewMode=1.1",
            mobileConnectDeactivationUrl = "https://activation.example/deactivate?webViewMode=1.1",
            passKeyActivationUrl = "https://login.example/promote/aom",
            propagateTokenUrl = "https://backend.example/sdk/api/propagationTokens",
            passkeyRescueUrl = "https://links.example/r/Oid_rescuesdk_prd",
            wtApiServer = "api.sso.example",
            wtOldApiServer = "sso.example",
            sdkApiServer = "backend.example"
        )
    ),
    /** The sign-in servers' stand-in on this machine (stubs/backend, its TLS listener). */
    LOCAL(
        ServerUrls(
            lostPasswordUrl = "https://localhost:28643/r/Oid_lostsdk_v2_prd",
            signUpUrl = "https://localhost:28643/r/Oid_signup",
            mobileConnectLostUrl = "https://localhost:28643/r/Osdk_lostMC",
            mobileConnectUnblockUrl = "https://localhost:28643/r/Osdk_unblockMC",
            mobileConnectActivationUrl = "https://localhost:28643/activation?webViewMode=1.1",
            mobileConnectDeactivationUrl = "https://localhost:28643/deactivate?webViewMode=1.1",
            passKeyActivationUrl = "https://localhost:28643/promote/aom",
            propagateTokenUrl = "https://localhost:28643/sdk/api/propagationTokens",
            passkeyRescueUrl = "https://localhost:28643/r/Oid_rescuesdk_prd",
            wtApiServer = "localhost:28643",
            wtOldApiServer = "localhost:28643",
            sdkApiServer = "localhost:28643"
        )
    );

    /**
     * Initialized to true in the body rather than from the constructor, so it has the same value
     * for every constant.
     */
    internal val isProduction: Boolean = true
}
