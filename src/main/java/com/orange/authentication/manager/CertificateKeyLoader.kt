/*
 * Loads key material from raw Android resources listed in ApiRawResources.INSTANCE: X.509
 * certificates, an RSA public key per platform, and an HMAC-SHA256 key per platform. The HMAC
 * resource is Base64 text whose decoded bytes are XORed one by one with character codes taken from
 * a Base64 SHA-512 digest of a fixed class name, and that result is Base64-decoded again into the
 * key bytes. Each method opens and closes its own resource stream, and the object holds no fields
 * between calls.
 */
package com.orange.authentication.manager

import android.content.Context
import android.util.Base64
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.SecretKeySpec

object CertificateKeyLoader {
    /**
     * Yields one certificate per id in omaRawIds, in the same order; use closes each stream even
     * when generateCertificate throws.
     */
    fun loadCertificates(context: Context): Array<out Certificate> {
        val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X509")
        return ApiRawResources.INSTANCE
            .omaRawIds
            .map {
                context.resources.openRawResource(it).use { stream -> certificateFactory.generateCertificate(stream) }
            }
            .toTypedArray()
    }

    // XORs one byte of the encoded key with one code of the seed.
    private fun decodeChar(keyEncoded: ByteArray, index: Int, key: Int): String =
        ((keyEncoded[index].toInt()) xor key).toChar().toString()

    // Decodes the bytes from 0 up to index, in order.
    private fun decodeChunks(
        keyEncoded: ByteArray,
        index: Int,
        computedKey: IntArray
    ): String {
        val keyStringBuffer: StringBuffer = StringBuffer()
        return if (index != 0) {
            // Recursing to index 0 before appending makes the characters come out in ascending
            // index order, with one stack frame per byte.
            keyStringBuffer.append(decodeChunks(keyEncoded, index - 1, computedKey))
                .append(
                    decodeChar(
                        keyEncoded,
                        index,
                        computedKey[index]
                    )
                )
                .toString()
        } else {
            keyStringBuffer.append(decodeChar(keyEncoded, index, computedKey[index])).toString()
        }
    }

    /**
     * The platform must have an entry in wtApiRawIds, otherwise the !! throws
     * NullPointerException.
     */
    fun loadHmacKey(context: Context, apiPlatform: LowLevelAuthenticationPlatform): Key =
        context.resources.openRawResource(ApiRawResources.INSTANCE.wtApiRawIds[apiPlatform]!!).use {
            // String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
            String(it.readBytes())
                .let { Base64.decode(it, Base64.DEFAULT) }
                .let { decodeKeyBytes(it) }
                .let { Base64.decode(it, Base64.DEFAULT) }
                .let { SecretKeySpec(it, "HmacSHA256") }
        }

    // Base64 of the SHA-512 digest of the API class name, used as the XOR seed.
    private fun computeDigestSeed(): String =
        MessageDigest
            .getInstance("SHA-512")
            .let { messageDigest ->
                "com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApi".toByteArray(Charsets.UTF_8)
                    .let { bytes -> messageDigest.update(bytes, 0, bytes.size) }
                messageDigest.digest()
            }
            .let { Base64.encode(it, Base64.DEFAULT) }
            .let { String(it, Charsets.UTF_8) }

    // Character codes of the first 44 characters of the seed.
    private fun computeKeyCodes(): IntArray =
        computeDigestSeed().let {
            // A SHA-512 digest is 64 bytes, which Base64 turns into 88 characters, so 44 codes are
            // always available; encoded keys longer than 44 bytes would index past this array and
            // throw.
            IntArray(44) { index ->
                it[index].code
            }
        }

    /**
     * Starts at the last index so that decodeChunks covers bytes 0 through size - 1.
     */
    private fun decodeKeyBytes(keyEncoded: ByteArray): String =
        decodeChunks(
            keyEncoded,
            keyEncoded.size - 1,
            computeKeyCodes(),
        )

    /**
     * Strips the PEM header and footer, Base64-decodes the body as an X.509 SubjectPublicKeyInfo
     * and builds an RSA key from it; the platform needs an entry in lostApiRawIds or the !!
     * throws.
     */
    fun loadPublicKey(context: Context, apiPlatform: LowLevelAuthenticationPlatform): PublicKey =
        KeyFactory
            .getInstance("RSA")
            .let { keyFactory ->
                context.resources.openRawResource(ApiRawResources.INSTANCE.lostApiRawIds[apiPlatform]!!).use {
                    it
                        .readBytes()
                        .let {
                            String(it)
                                .replace("-----BEGIN PUBLIC KEY-----", "")
                                .replace("-----END PUBLIC KEY-----", "")
                        }
                        .let { Base64.decode(it, Base64.CRLF) }
                        .let { keySpec -> X509EncodedKeySpec(keySpec) }
                }.let { keyFactory.generatePublic(it) }
            }
}
