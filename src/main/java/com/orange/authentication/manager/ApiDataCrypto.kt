/*
 * Encrypts a string with RSA under a public key chosen per platform, and signs a string with
 * HMAC-SHA256 under a key chosen per platform; both keys come from CertificateKeyLoader and both
 * results are returned as single-line Base64 text.
 */
package com.orange.authentication.manager

import android.content.Context
import android.util.Base64
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import javax.crypto.Cipher
import javax.crypto.Mac

object ApiDataCrypto {

    fun encryptApiData(context: Context, platform: LowLevelAuthenticationPlatform, data: String): String {
        AuthenticationTracer.traceNoOp(this, "encryptLostApiData $platform")
        val publicKey  = CertificateKeyLoader.loadPublicKey(context, platform)
        try {
            val encryptedCipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            encryptedCipher.init(Cipher.ENCRYPT_MODE, publicKey)

            // Kotlin's toByteArray() encodes as UTF-8. RSA with OAEP padding caps the plaintext
            // size by the key size, so input that is too long makes doFinal throw, and the error
            // is traced and rethrown.
            val dataToEncrypt = data.toByteArray()
            val encryptedData = encryptedCipher.doFinal(dataToEncrypt)

            return Base64.encodeToString(encryptedData, Base64.NO_WRAP).replace("\n", "")
        } catch (e: Exception) {
            AuthenticationTracer.traceUnexpectedError(this, "encrypt error", e)
            throw (e)
        }
    }

    fun signApiData(context: Context, data: String, platform: LowLevelAuthenticationPlatform): String {
        AuthenticationTracer.traceNoOp(this, "signWtApiData $platform : $data")
        val mac = Mac.getInstance("HmacSHA256")
        val hmackKey = CertificateKeyLoader.loadHmacKey(context, platform)
        mac.init(hmackKey)
        val bytes = data.toByteArray(charset("UTF-8"))
        // The HMAC-SHA256 output is 32 bytes, so the result is "SDKAPI-" followed by 44 Base64
        // characters (padding included).
        return "SDKAPI-" + Base64.encodeToString(mac.doFinal(bytes), Base64.NO_WRAP)
    }
}
