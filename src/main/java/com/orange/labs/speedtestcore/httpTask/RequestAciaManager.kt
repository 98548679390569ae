/*
 * Sends an authenticated request for the speedtest result. The cached token is decrypted with a
 * keystore key and sent as a bearer header, and the response text reaches the dispatcher through
 * StringCallback. TokenCallback stores the encrypted token here before it calls fetchToken.
 */
package com.orange.labs.speedtestcore.httpTask

import app.config4.RemoteConfig
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request
import security.KeystoreKeys
import security.TokenCrypto
import speedtest.flow.ResultDispatcher
import java.util.concurrent.TimeUnit

object RequestAciaManager {
    /**
     * Holds ciphertext rather than the plain token.
     */
    @JvmField
    var cachedToken: String? = null

    @Serializable
    data class TokenResponse(
        @SerialName("access_token") val token: String,
        @SerialName("expires_in") val expires: Int,
    )

    /**
     * Locks on the object, so concurrent calls read cachedToken one at a time, while the network
     * call itself runs asynchronously.
     */
    @Synchronized
    fun fetchToken(callback: ResultDispatcher) {
        val decrypted = TokenCrypto.decrypt(
            KeystoreKeys.getOrCreateSecretKey("SpeedtestCoreAciaKeyAlias"),
            cachedToken,
        )

        val request = Request.Builder()
            .url(RemoteConfig.getString("speedtest_acia_url").ifEmpty { "https://api.service.example/res/v1/tca/prec" })
            .header("Authorization", "Bearer $decrypted")
            .build()

        /**
         * A new client is built for each call, with only the read timeout raised to 60 seconds.
         */
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        val call = okHttpClient.newCall(request)

        FirebasePerfOkHttpClient.enqueue(call, StringCallback(callback))
    }
}
