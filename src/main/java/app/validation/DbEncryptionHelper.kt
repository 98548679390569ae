/*
 * Pairs a string length check with static helpers that encrypt and decrypt values of the chat
 * database's encrypted columns. matches accepts a string of exactly 15 characters and ignores the
 * TelephonySource. decrypt and encrypt act only for ChatExtra.VERSION_1 and pass the text through
 * unchanged for any other version. Both share one lazily created DbEncryptionService, so its setup
 * runs on the first call to either. decrypt splits the stored text into an IV and a payload and
 * builds a GCM cipher from the service. On a padding failure it retries once with a more lenient
 * Base64 decoder, then hands the input back.
 */
package app.validation

import android.text.TextUtils
import android.util.Base64
import app.audio.ChatExtra
import crypto2.DbEncryptionService
import app.common.FlowType
import app.common.Log2
import app.errors.ErrorCode
import app.functional.Matcher2
import app.telephony.TelephonySource
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import javax.crypto.BadPaddingException
import javax.crypto.spec.GCMParameterSpec

class DbEncryptionHelper : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean {
        // Exactly 15 characters pass; 14 or 16 fail.
        return value.length == 15
    }

    companion object {
        /** The key and ciphers of the chat database's encrypted columns, set up on first use. */
        private val encryptionService by lazy { DbEncryptionService() }

        /**
         * Decrypts [toDecrypt] if [encryptionVersion] is [ChatExtra.VERSION_1]. For any other
         * version [toDecrypt] is returned unchanged.
         *
         * @return the decrypted string, [toDecrypt] when it cannot be decrypted, or null on an
         * invalid GCM parameter
         */
        @JvmStatic
        fun decrypt(encryptionVersion: ChatExtra?, toDecrypt: String?): String? {
            if (encryptionVersion == ChatExtra.VERSION_1) {
                val service = encryptionService
                val flowTag = FlowType.DECRYPTION
                Log2.debug("DBEncryptionService", "decrypt() $toDecrypt")
                // Null and empty input skip decryption and fall through to return it unchanged.
                if (!TextUtils.isEmpty(toDecrypt)) {
                    // Stored as "<iv>::<ciphertext>", both Base64 encoded
                    val parts = Regex("::").split(toDecrypt!!, 0).toTypedArray()
                    // Text with no "::" yields a single part and comes back as is; "abc::def"
                    // gives the parts "abc" and "def", and any parts after the second are ignored.
                    if (parts.size <= 1) {
                        Log2.warn("DBEncryptionService", "decrypt failure. No gcmParameterSpec.")
                        return toDecrypt
                    }
                    // The first part is the IV; 128 is the GCM authentication tag length in bits.
                    val spec = GCMParameterSpec(128, Base64.decode(parts[0], Base64.DEFAULT))
                    val payload = parts[1]
                    try {
                        // Each attempt gets a fresh cipher from the service, initialised with this
                        // IV.
                        val cipherHolder = service.createDecryptCipher(spec)
                        val data = Base64.decode(payload, Base64.DEFAULT)
                        val decrypted = String(cipherHolder.getCipher().doFinal(data), StandardCharsets.UTF_8)
                        Log2.info(
                            "DBEncryptionService",
                            "Successfully Decrypted " +
                                (if (parts.size > 1) Log2.mask("block ${parts[0]}\nres = $decrypted") else "Legacy block"),
                        )
                        return decrypted
                    } catch (e: InvalidAlgorithmParameterException) {
                        Log2.error(
                            "DBEncryptionService::DECRYPTION",
                            "InvalidAlgorithmParameterException $toDecrypt",
                            null,
                        )
                        // A rejected IV gives null, unlike the other handled failures, which give
                        // the input back.
                        return null
                    } catch (e: BadPaddingException) {
                        Log2.error("DBEncryptionService::DECRYPTION", "Caught a bad padding exception!", e)
                        // Retries with the same IV, decoding the payload with java.util's lenient MIME decoder
                        // instead of android.util.Base64.
                        Log2.infoWithFlow("DBEncryptionService", flowTag, "Using fallback after BadPaddingException")
                        try {
                            val cipherHolder = service.createDecryptCipher(spec)
                            // The MIME decoder skips characters outside the Base64 alphabet, such
                            // as line separators.
                            val data = java.util.Base64.getMimeDecoder().decode(payload)
                            val decrypted = cipherHolder.getCipher().doFinal(data)
                            Log2.infoWithFlow("DBEncryptionService", flowTag, "BadPaddingException fallback worked!")
                            return String(decrypted, StandardCharsets.UTF_8)
                        } catch (fallbackError: Exception) {
                            Log2.errorWithCode(
                                "DBEncryptionService",
                                ErrorCode.ERR_0000003A,
                                "BadPaddingException fallback failed.",
                                fallbackError,
                            )
                        }
                    } catch (e: Exception) {
                        Log2.errorWithCode(
                            "DBEncryptionService",
                            ErrorCode.ERR_0000003B,
                            "Caught an unexpected exception.",
                            e,
                        )
                    }
                }
                // Reached after a failed fallback or an unexpected exception, so the caller gets
                // the stored text back.
                return toDecrypt
            }
            return toDecrypt
        }

        /**
         * Encrypts [toEncrypt] if [encryptionVersion] is [ChatExtra.VERSION_1].
         * Otherwise [toEncrypt] is returned the same.
         * @return the [toEncrypt] string with encryption applied
         */
        @JvmStatic
        fun encrypt(encryptionVersion: ChatExtra?, toEncrypt: String?): String? {
            // Any version other than VERSION_1, including null, returns the input without creating
            // the service.
            if (encryptionVersion != ChatExtra.VERSION_1) return toEncrypt
            val service = encryptionService
            return service.encrypt2(toEncrypt)
        }
    }
}
