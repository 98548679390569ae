/*
 * Handles the token endpoint's response. A successful JSON body is decoded into TokenResponse, and
 * the token is encrypted with the keystore key and stored in preferences and in
 * RequestAciaManager.cachedToken. Its expiry time is saved, and then the authenticated request is
 * sent with the same dispatcher. A failure hands the dispatcher an empty string.
 */
package com.orange.labs.speedtestcore.httpTask

import android.content.Context
import app.net2.ApiUtils
import app.settings3.SettingsStore
import security.KeystoreKeys
import security.TokenCrypto
import speedtest.flow.ResultDispatcher
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class TokenCallback(
    @JvmField val callback: ResultDispatcher,
    @JvmField val context: Context,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        callback.invoke("")
    }

    override fun onResponse(call: Call, response: Response) {
        // An unsuccessful response is closed and reports an empty result to the callback.
        if (!response.isSuccessful) {
            response.close()
            callback.invoke("")
            return
        } else {
            // Read the new token (String)
            val jsonString = response.body!!.string()
            // Both fields are required, so a body lacking access_token or expires_in throws during
            // decoding.
            val data = ApiUtils.json.decodeFromString(RequestAciaManager.TokenResponse.serializer(), jsonString)

            // Save token
            val encrypted = TokenCrypto.encrypt(
                KeystoreKeys.getOrCreateSecretKey("SpeedtestCoreAciaKeyAlias"),
                data.token,
            )
            val prefs = SettingsStore.getInstance(this.context).prefs
            with(prefs.edit()) {
                putString("SpeedtestCoreAciaTokenKey", encrypted)
                apply()
            }
            // Must be set before fetchToken, which decrypts this field.
            RequestAciaManager.cachedToken = encrypted
            val currentEpochMs = System.currentTimeMillis()
            // The 1000L multiplier keeps the product a Long: an expires value of 3600 becomes
            // 3,600,000 ms past now.
            val expiresMs = data.expires * 1000L
            val expirationTime = currentEpochMs + expiresMs

            with(SettingsStore.getInstance(this.context).prefs.edit()) {
                putLong("SpeedtestCoreAciaTokenExpirationTimeKey", expirationTime)
                apply()
            }

            // The dispatcher therefore receives the request's result rather than the token.
            RequestAciaManager.fetchToken(this.callback)
        }
    }
}
