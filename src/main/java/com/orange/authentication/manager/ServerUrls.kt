package com.orange.authentication.manager

/**
 * The page URLs are returned exactly as given. Only the three API server hosts are turned into
 * base URLs.
 */
internal class ServerUrls(
    private val lostPasswordUrl: String,
    private val signUpUrl: String,
    private val mobileConnectLostUrl: String,
    private val mobileConnectUnblockUrl: String,
    private val mobileConnectActivationUrl: String,
    private val mobileConnectDeactivationUrl: String,
    private val passKeyActivationUrl: String,
    private val propagateTokenUrl: String,
    private val passkeyRescueUrl: String,
    private val wtApiServer: String,
    private val wtOldApiServer: String,
    private val sdkApiServer: String
) {

    /** Where the sign-in web pages send the user back when done; the web view closes on it. */
    val returnUrl: String = "https://login.example/?webview_action=close"

    fun getLostPasswordUrl(): String {
        return lostPasswordUrl
    }

    fun getSignUpUrl(): String {
        return signUpUrl
    }

    fun getPassKeyActivationUrl(): String {
        return passKeyActivationUrl
    }

    fun getPasskeyRescueUrl(): String {
        return passkeyRescueUrl
    }

    fun getPropagateTokenUrl(): String {
        return propagateTokenUrl
    }

    fun getMobileConnectLostUrl(): String {
        return mobileConnectLostUrl
    }

    fun getMobileConnectUnblockUrl(): String {
        return mobileConnectUnblockUrl
    }

    fun getMobileConnectDeactivationUrl(): String {
        return mobileConnectDeactivationUrl
    }

    fun getMobileConnectActivationUrl(): String {
        return mobileConnectActivationUrl
    }


    fun getWtOldApiBaseUrl(): String {
        return "https://$wtOldApiServer"
    }

    fun getWtApiBaseUrl(): String {
        return "https://$wtApiServer"
    }

    fun getSdkApiBaseUrl(): String {
        return "https://$sdkApiServer"
    }
}
