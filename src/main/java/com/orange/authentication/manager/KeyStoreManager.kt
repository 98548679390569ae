/*
 * Wraps the Android keystore for three kinds of keys. EC signing keys under caller-chosen aliases
 * sign challenges as ES256 JWS objects and are exported as public JWKs. An AES key under Sso_key
 * encrypts and decrypts values without user authentication. An AES key under Was_key requires user
 * authentication and is handed out as an initialized encryption Cipher. Construction loads the
 * keystore and traces device details once. Every public method is synchronized on the instance, so
 * keystore access through one manager is serialized.
 */
package com.orange.authentication.manager

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.UserManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64
import authtest.TestConfig
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class KeyStoreManager(private val application: Application, private val testConfig: TestConfig){

    /**
     * Loaded once in init and shared by every method except getWasSecretKey, which loads its own
     * instance.
     */
    private val keyStore: KeyStore

    companion object {
        const val KEY_WAS_ALIAS = "Was_key"

        private const val KEY_SSO_ALIAS = "Sso_key"
    }

    init {
        // load(null) must be called before the AndroidKeyStore can be queried; it takes no stream
        // or password.
        keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            AuthenticationTracer.traceLog(this, "AndroidKeyStore load start")
            load(null)
            AuthenticationTracer.traceLog(this, "AndroidKeyStore load end")

            // Debug info traced along with the keystore loading
            val userProfile: String? = try {
                val userManager = application.getSystemService(Context.USER_SERVICE) as UserManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && userManager.isManagedProfile) {
                    "managed"
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && userManager.isProfile) {
                    "profile"
                } else {
                    "none"
                }
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this, "keystore debug info load failed", e)
                null
            }
            val securityPatch: String? = try {
                Build.VERSION.SECURITY_PATCH
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this, "keystore debug info load failed", e)
                null
            }
            val bootTime: String? = try {
                // Milliseconds since boot, including time spent in deep sleep.
                SystemClock.elapsedRealtime().toString()
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this, "keystore debug info load failed", e)
                null
            }
            // Only non-null values are added, so the map holds zero to three entries.
            AuthenticationTracer.traceKeys(this, buildMap {
                if (securityPatch != null) {
                    put("auth_sdk_os_patch", securityPatch)
                }
                if (userProfile != null) {
                    put("auth_sdk_uprofile", userProfile)
                }
                if (bootTime != null) {
                    put("auth_sdk_boot_time", bootTime)
                }
            })
        }
    }

    // returns alias
    @Synchronized
    fun generateEcKey(alias: String, useStrongBox: Boolean, userAuthRequired: Boolean): String {
        // The key pair is for signing and verifying with SHA-256 digests, which the ES256 signer
        // in signChallenge uses.
        val algSpec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY).apply {
            // Before API 30, the deprecated call sets a 20-second window after device
            // authentication in which the key may be used. It matters only when userAuthRequired
            // is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AuthParams20TimeoutHelper.apply(this)
            } else {
                @Suppress("DEPRECATION")
                setUserAuthenticationValidityDurationSeconds(20)
            }
            // StrongBox options exist only from API 28; on older devices useStrongBox has no
            // effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StrongBoxHelper.apply(this, useStrongBox)
            }
            setUserAuthenticationRequired(userAuthRequired)
            setDigests(KeyProperties.DIGEST_SHA256)
        }.build()

        // The keystore stores the generated pair under the alias and the returned object is not
        // kept; later calls find the key by its alias.
        KeyPairGenerator.getInstance("EC", "AndroidKeyStore").run {
            initialize(algSpec)
            generateKeyPair()
        }

        // This is the same string as the alias argument.
        return algSpec.keystoreAlias
    }

    @Synchronized
    fun signChallenge(alias: String, challenge: String): JWSObject {
        // Throws if the alias is missing or does not hold a private key entry, because the cast
        // accepts neither null nor another entry type.
        val privateKey = (keyStore.getEntry(alias, null) as KeyStore.PrivateKeyEntry).privateKey

        // The challenge string becomes the payload unchanged, and the returned object is already
        // signed, ready to serialize.
        return JWSObject(JWSHeader(JWSAlgorithm.ES256), Payload(challenge)).apply {
            sign(ECDSASigner(privateKey, Curve.P_256))
        }
    }

    @Synchronized
    fun getKeyInfo(alias: String): KeyInfo {
        // Throws if the alias is missing or holds no private key.
        val key = keyStore.getKey(alias, null) as PrivateKey

        // A KeyFactory from AndroidKeyStore translates keystore keys into KeyInfo, which reports
        // properties such as user authentication and secure hardware.
        val factory = KeyFactory.getInstance(key.algorithm, "AndroidKeyStore")

        return factory.getKeySpec(key, KeyInfo::class.java)
    }

    @Synchronized
    fun getPublicJwk(alias: String): ECKey {
        // The public key is read from the certificate that the keystore stores with the key pair.
        val publicKey = keyStore.getCertificate(alias).publicKey as ECPublicKey

        val curve = Curve.P_256
        // Coordinates are padded to the field size in bytes, 32 for a 256-bit field, so leading
        // zero bytes are kept as JWK requires.
        val x = ECKey.encodeCoordinate(publicKey.params.curve.field.fieldSize, publicKey.w.affineX)
        val y = ECKey.encodeCoordinate(publicKey.params.curve.field.fieldSize, publicKey.w.affineY)
        if (curve == null) {
            throw IllegalArgumentException("The curve must not be null")
        }
        val jwk = try {
            // The builder checks the coordinates against P-256. A point on another curve fails
            // here and is rethrown as IllegalStateException.
            ECKey.Builder(curve, x, y).build()
        } catch (e: IllegalArgumentException) {
            throw IllegalStateException(e.message, e)
        }

        // Public form: same curve and coordinates, certificate chain copied read-only
        return jwk.toPublicJWK()
    }

    /**
     * Returns null both when the Was key is missing and when loading or reading the keystore
     * throws.
     */
    private fun getWasSecretKey(): SecretKey? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.getKey(KEY_WAS_ALIAS, null) as SecretKey?
        } catch (e: Exception) {
            null;
        }
    }

    @Synchronized
    fun encryptValue(value: String): CipherResult {
        // Encryption uses the SSO key, creating it on first use. No IV is passed, so the cipher
        // generates one, and that IV is needed to decrypt.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSsoKey(true))

        // toByteArray encodes the value as UTF-8.
        val cipheredValue = cipher.doFinal(value.toByteArray())

        // Both the IV and the ciphertext are Base64 text; decryptValue expects them unchanged.
        return CipherResult(
            encodedIV = Base64.encode(cipher.iv, Base64.DEFAULT / 2).toString(Charsets.UTF_8),
            encodedResult = Base64.encode(cipheredValue, Base64.DEFAULT / 2).toString(Charsets.UTF_8)
        )
    }

    @Synchronized
    fun initWasCipher(): Cipher? {
        return  try {
            // The Was key is reused when present and generated only when absent.
            val secretKey = getWasSecretKey() ?: kotlin.run {
                 val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                val builder = KeyGenParameterSpec.Builder(
                    KEY_WAS_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)

                builder.apply {
                    setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    setUserAuthenticationRequired(true)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    // Before API 30, a validity of -1 means that each use of the key needs its own
                    // user authentication.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AuthParamsZeroTimeoutHelper.apply(this)
                    } else {
                        @Suppress("DEPRECATION")
                        setUserAuthenticationValidityDurationSeconds(-1)
                    }
                    // Enrolling a new biometric permanently invalidates the key. cipher.init then
                    // throws, and the catch below deletes the key so the next call generates a new
                    // one.
                    setInvalidatedByBiometricEnrollment(true)
                }
                keyGenerator.init(builder.build())
                keyGenerator.generateKey()
            }

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher
        } catch(e: Exception) {
            // Any failure, whether in generation or in init, returns null after the Was key is
            // removed; a failed delete is only traced.
            AuthenticationTracer.traceUnexpectedError(this, "Unable to initialize", e)
            try {
                deleteKey(KEY_WAS_ALIAS)
            } catch(e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this, "Unable to remove key", e)
            }
            null
        }
    }

    @Synchronized
    fun decryptValue(encodedIv: String, data: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

        // Decryption never creates the key: if Sso_key is absent, getOrCreateSsoKey throws
        // KeyStoreException. The IV must be the one encryptValue produced with the same key.
        val iv = IvParameterSpec(Base64.decode(encodedIv, Base64.DEFAULT))
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSsoKey(false), iv)

        val encryptedBytes = Base64.decode(data.toByteArray(), Base64.DEFAULT)

        // The decrypted bytes are decoded with the platform default charset.
        return String(cipher.doFinal(encryptedBytes))
    }

    /**
     * Looks up Sso_key. When it is absent, the key is generated only if generateIfNeeded is true;
     * otherwise KeyStoreException is thrown.
     */
    private fun getOrCreateSsoKey(generateIfNeeded: Boolean): SecretKey {
        if (keyStore.containsAlias(KEY_SSO_ALIAS)) {
            return keyStore.getKey(KEY_SSO_ALIAS, null) as SecretKey
        } else if (!generateIfNeeded) {
            throw KeyStoreException("key not found")
        }

        // AES-CBC with PKCS7 padding and no user authentication, so the key works without a
        // prompt. The transformation in encryptValue and decryptValue must match these settings.
        val algSpec = KeyGenParameterSpec.Builder(
            KEY_SSO_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(false)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build()

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(algSpec)
        return keyGenerator.generateKey()
    }

    @Synchronized
    fun deleteKey(alias: String) = keyStore.deleteEntry(alias)

    @Synchronized
    fun getAliases(): List<String> = keyStore.aliases().toList()

    /**
     * Both fields are Base64 text as produced by encryptValue.
     */
    data class CipherResult(val encodedIV: String, val encodedResult: String)
}
