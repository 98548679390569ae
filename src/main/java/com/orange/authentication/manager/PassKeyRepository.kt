/*
 * Manages the signing keys this SDK keeps in the keystore and matches them against pending
 * authentications on the server. The keystore is probed with a throwaway key to learn its security
 * level, and that level drives the eligibility status, the label and the enrolment check. Keys are
 * identified by their JWK thumbprint: getSdkKeys derives them from keystore aliases,
 * refreshAuthorizations sends them to sdkApi, keeps the first pending authentication and deletes
 * keys the server reports as unknown. A needRefreshAuthorizations flag lets
 * checkAomPendingAuthentication skip the server call; it is cleared after an empty or timed-out
 * check and set again whenever the process goes to the background. getDeviceKeys also collects
 * keys that other signature-verified apps expose through content providers.
 */
package com.orange.authentication.manager

import android.app.Application
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import authtest.TestConfig
import com.orange.authentication.lowLevelApi.api.LowLevelVersion
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.passkey.authorization.consumption.api.ApiConsumptionAuthorizationPassKeyActivity
import com.orange.authentication.manager.passkey.authorization.consumption.api.KeyContentProvider
import com.orange.authentication.manager.passkey.authorization.consumption.api.SignKeyProviderInfo
import com.nimbusds.jose.JOSEException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import com.nimbusds.jose.util.StandardCharset

class PassKeyRepository(
    private val application: Application,
    val biometricManager: BiometricPromptManager,
    private val configuration: ClientAuthenticationApiConfiguration,
    private val testConfig: TestConfig,
    private val sdkApi: AuthApiClient,
    private val keyStoreManager: KeyStoreManager,
) {
    companion object {
    }

    // optimization to minimize the number amount of api calls
    private var needRefreshAuthorizations = true

    /**
     * Cached result of loadDeviceRequirements: a KeyProperties level on API 31+, otherwise 10 or
     * 12. It stays null when the probe fails, so every later getSecurityLevel call runs the probe
     * again.
     */
    private var securityLevel: Int? = null

    /**
     * Written only by refreshAuthorizations, which stores the first authentication the server
     * returned; a later refresh that finds nothing does not clear it.
     */
    var currentAuthentication: Authentication? = null

    init {
        // Lifecycle observers must be added on the main thread, so registration is posted there
        // and happens after the constructor returns, even when the object is built on the main
        // thread.
        Handler(Looper.getMainLooper()).post {
            registerLifecycleObserver()
        }
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Moving the whole process to the background marks the cached "nothing pending" answer
            // as stale, so the next checkAomPendingAuthentication goes to the server again.
            override fun onStop(owner: LifecycleOwner) {
                traceLog("ProcessLifecycleOwner onStop needRefreshAuthorizations")
                setNeedRefreshAuthorizations(true)
            }
        })
    }

    /**
     * The probe key is created only while securityLevel is null; once a probe succeeds, the cached
     * value is returned.
     */
    private fun getSecurityLevel() = securityLevel ?: loadDeviceRequirements()

    // Below API 31 the level is approximated: 12 inside secure hardware, 10 outside, 11 unknown
    private fun loadDeviceRequirements(): Int {
        try {
            // The inner try means a failed generation or getKeyInfo still reaches the finally
            // block, so the "fake" alias is always deleted and securityLevel stays null.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        keyStoreManager.generateEcKey(
                            "fake",
                            useStrongBox = true,
                            userAuthRequired = false
                        )
                    } catch (ex: Exception) {
                        traceError(
                            "loadDeviceRequirements StrongBox not available",
                            ex
                        )
                        // Any StrongBox failure falls back to a plain key here. Unlike
                        // generateKey, errors other than StrongBoxUnavailableException are logged
                        // as unexpected rather than rethrown.
                        if (ex !is StrongBoxUnavailableException) {
                            traceUnexpectedError(
                                "loadDeviceRequirements error",
                                ex
                            )
                        }
                        keyStoreManager.generateEcKey(
                            "fake",
                            useStrongBox = false,
                            userAuthRequired = false
                        )
                    }
                } else {
                    keyStoreManager.generateEcKey(
                        "fake",
                        useStrongBox = false,
                        userAuthRequired = false
                    )
                }
                val keyInfo = keyStoreManager.getKeyInfo("fake")
                // Example: on API 30 with a key reported inside secure hardware the cached value
                // is 12, which getSecurityStatus maps to "eligible" and getSecurityLevelLabel to
                // "tee_or_se".
                securityLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    keyInfo.securityLevel
                } else if (keyInfo.isInsideSecureHardware) {
                    12
                } else {
                    10
                }
            } catch (ex: Exception) {
                traceUnexpectedError("loadDeviceRequirements error", ex)
            }
        } finally {
            try {
                keyStoreManager.deleteKey("fake")
            } catch (e: Exception) {
                traceUnexpectedError("deleteEntry error", e)
            }
        }
        traceLog(
            "loadDeviceRequirements SecurityLevel=${securityLevel ?: 11}"
        )
        return securityLevel
            ?: 11
    }

    /**
     * Reports "eligible" only when biometric authentication is available and the key level is TEE,
     * StrongBox or 12. Without biometrics, the prompt manager's own availability status is
     * returned instead and the keystore is not probed.
     */
    fun getSecurityStatus() =
        if (biometricManager.isAuthenticationAvailable()) {
            when (getSecurityLevel()) {
                KeyProperties.SECURITY_LEVEL_UNKNOWN -> "security_level_unknown_31"
                KeyProperties.SECURITY_LEVEL_SOFTWARE -> "security_level_software_31"
                KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                KeyProperties.SECURITY_LEVEL_STRONGBOX,
                -> "eligible"

                // The approximated values 10, 11 and 12 come only from loadDeviceRequirements on
                // devices below API 31; on newer devices the real KeyProperties constants are
                // matched above.
                10 -> "outside_secure_hardware_30"
                11 -> "unknown_security_level"
                12 -> "eligible"

                else -> "unknown_${getSecurityLevel()}"
            }
        } else {
            biometricManager.availabilityStatus(BiometricPromptManager.PromptType.AOM_AUTHENTICATION)
        }

    fun getDeviceInfo() = DeviceInfo(
        os = "android",
        osVersion = Build.VERSION.RELEASE,
        appBundleName = testConfig.application.packageName,
        appName = NetworkUtils.getAppName(application),
        icon = NetworkUtils.getAppIcon(application),
        deviceModel = Build.MODEL
    )

    /**
     * Builds one entry for each row returned by every content provider that answers the
     * MANAGE_KIDS action and passes the package signature check. Providers that fail the check are
     * only logged, and a null cursor adds nothing.
     */
    fun getDeviceKeys(): List<SignKeyProviderInfo> {
        val keysInfo: MutableList<SignKeyProviderInfo> = ArrayList()
        val intent = Intent()
        intent.action = "com.orange.authentication.action.MANAGE_KIDS"
        val providers =
            application.packageManager.queryIntentContentProviders(intent, PackageManager.GET_META_DATA)
        traceLog(
            "getDeviceKeyInfo ${providers.size} providers : ${providers.joinToString(",") { it.providerInfo.packageName }}"
        )
        for (provider in providers) {
            if (PackageSignatureVerifier.verifyPackageIdentity(
                    application,
                    provider.providerInfo.packageName
                )
            ) {
                traceLog("getDeviceKeyInfo ${provider.providerInfo.packageName}")
                // A failure to read the provider's version is logged and leaves packageVersion
                // null; the keys are still collected.
                val providerVersion =
                    try {
                        application.packageManager.getPackageInfo(
                            provider.providerInfo.packageName,
                            0
                        ).versionName
                    } catch (e: Exception) {
                        traceUnexpectedError(
                            "getDeviceKeyInfo getPackageInfo error",
                            e
                        )
                        null
                    }
                val sdkVersion =
                    provider.providerInfo.metaData?.getString(MetaDataKeys.SDK_VERSION)?.let {
                        LowLevelVersion.parse(
                            it
                        )
                    }
                val uri =
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority(provider.providerInfo.authority)
                        .path("key")
                        .build()
                val cursor = application.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    traceLog(
                        "getDeviceKeyInfo ${provider.providerInfo.authority}: ${it.count} keys"
                    )
                    while (it.moveToNext()) {
                        // The kid column is required, and getColumnIndexOrThrow throws when a
                        // provider omits it, which ends the whole collection. The alias column is
                        // optional and becomes null when it is missing.
                        val kid = it.getString(it.getColumnIndexOrThrow("kid"))
                        val aliasColumnIndex = it.getColumnIndex("alias")
                        val alias =
                            if (aliasColumnIndex != -1) {
                                it.getString(aliasColumnIndex)
                            } else {
                                null
                            }
                        keysInfo.add(
                            SignKeyProviderInfo(
                                kid = kid,
                                alias = alias,
                                packageName = provider.providerInfo.packageName,
                                packageVersion = providerVersion,
                                authority = provider.providerInfo.authority,
                                sdkVersion = sdkVersion
                            )
                        )
                    }
                }
            } else {
                traceUnexpectedError(
                    "getDeviceKeyInfo signature error ${provider.providerInfo.packageName}"
                )
            }
        }
        traceLog(
            "getDeviceKeyInfo keys: ${keysInfo.joinToString(",") { it.kid + "(" + it.packageName + ")" }}"
        )
        return keysInfo
    }

    /**
     * Maps the cached level to a short label; software-backed and unknown levels on API 31+ fall
     * through to the "unknown_" form carrying the raw value.
     */
    fun getSecurityLevelLabel() = when (getSecurityLevel()) {
        KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> "tee"
        KeyProperties.SECURITY_LEVEL_STRONGBOX -> "strongbox"
        10 -> "no_tee"
        11 -> "unknown"
        12 -> "tee_or_se"

        else -> "unknown_${getSecurityLevel()}"
    }

    /**
     * Lists only the keystore aliases that carry the prefix used by generateKey, and pairs each
     * with a kid computed from its public key.
     */
    fun getSdkKeys(): List<SignKeyInfo> {
        val keys: MutableList<SignKeyInfo> = mutableListOf()
        keyStoreManager.getAliases().filter {
            it
                .startsWith("orange.auth.sdk.se.")
        }.forEach { keyId ->
            val key = getKeyJwk(keyId)
            // The kid is a JWK thumbprint: only the EC members crv, kty, x and y are serialized,
            // inserted in alphabetical order, then hashed with SHA-256 and base64url-encoded.
            // Adding members or changing their order would change every kid the server knows.
            val thumbprint =
                JSONObjectUtils.toJSONString(
                    mapOf(
                        "crv" to key.curve.name,
                        "kty" to key.keyType.value,
                        "x" to key.x.toString(),
                        "y" to key.y.toString()
                    )
                )
                    .let { serializedJwk ->
                        try {
                            MessageDigest.getInstance("SHA-256")
                        } catch (ex: NoSuchAlgorithmException) {
                            throw JOSEException(
                                "Couldn't compute JWK thumbprint: Unsupported " + "hash algorithm: " + ex.message,
                                ex
                            )
                        }.let { md ->
                            md.update(serializedJwk.toByteArray(StandardCharset.UTF_8))
                            md.digest()
                        }
                    }
                    .let { digest -> Base64URL.encode(digest).toString() }
            keys.add(SignKeyInfo(thumbprint, keyId))
        }
        return keys
    }

    /**
     * Example: biometrics available but the level is 11 (unknown) gives
     * isStrongBoxOrTeeAvailable=false, so the result is MUST_ENROLL_BIOMETRIC when no credential
     * is enrolled, or NOT_COMPATIBLE otherwise.
     */
    fun getEnrolmentStatus(): Compatibility {
        val isBiometricAuthAvailable = biometricManager.isAuthenticationAvailable()
        val isStrongBoxOrTeeAvailable =
            if (isBiometricAuthAvailable) {
                when (getSecurityLevel()) {
                    KeyProperties.SECURITY_LEVEL_STRONGBOX,
                    KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                    -> true

                    10 -> false
                    12 -> true

                    else -> false
                }
            } else {
                false
            }
        traceLog(
            "isEnrolmentAvailable isStrongBoxOrTeeAvailable=$isStrongBoxOrTeeAvailable isBiometricAuthAvailable=$isBiometricAuthAvailable "
        )
        return if (isBiometricAuthAvailable && isStrongBoxOrTeeAvailable) {
            Compatibility(true, BiometricCompatibility.COMPATIBLE)
        } else if (biometricManager.isNoCredentialEnrolled()) {
            Compatibility(false, BiometricCompatibility.MUST_ENROLL_BIOMETRIC)
        } else {
            Compatibility(false, BiometricCompatibility.NOT_COMPATIBLE)
        }
    }

    /**
     * Compared by matchesFilter; null until a caller sets it.
     */
    var filter: String? = null

    // biometric

    fun generateKey() =
        "orange.auth.sdk.se.${UUID.randomUUID()}".let { keyAlias ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The alias gets a random UUID after the prefix that getSdkKeys filters on. User
                // authentication is required for the key only when testConfig is enabled.
                try {
                    keyStoreManager.generateEcKey(
                        keyAlias,
                        useStrongBox = true,
                        userAuthRequired = testConfig.enabled,
                    )
                } catch (ex: Exception) {
                    traceError("generateKey StrongBox not available", ex)
                    // Only a missing StrongBox leads to a retry without it; any other generation
                    // error is rethrown to the caller.
                    if (ex is StrongBoxUnavailableException) {
                        keyStoreManager.generateEcKey(
                            keyAlias,
                            useStrongBox = false,
                            userAuthRequired = testConfig.enabled
                        )
                    } else {
                        throw ex
                    }
                }
            } else {
                keyStoreManager.generateEcKey(
                    keyAlias,
                    useStrongBox = false,
                    userAuthRequired = testConfig.enabled,
                )
            }
        }

    /**
     * Pairs the thumbprint kid sent to the server with the keystore alias needed to sign or
     * delete; equality and the hash use both fields.
     */
    class SignKeyInfo(val kid: String, val alias: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignKeyInfo) return false

            if (kid != other.kid) return false
            if (alias != other.alias) return false

            return true
        }

        override fun hashCode(): Int {
            var result = kid.hashCode()
            result = 31 * result + alias.hashCode()
            return result
        }

        override fun toString(): String {
            return "SignKey(kid=$kid, alias=$alias)"
        }
    }

    fun getKeyJwk(alias: String) = keyStoreManager.getPublicJwk(alias)

    /**
     * Server kids are mapped back to aliases by recomputing every thumbprint, so kids that match
     * no local key are ignored.
     */
    private fun removeKeys(kids: List<String>) {
        val keys = getSdkKeys()
        keys.filter { kids.contains(it.kid) }
            .forEach {
                traceLog("Remove key kid=${it.kid} alias=${it.alias}")
                keyStoreManager.deleteKey(it.alias)
            }
    }

    /**
     * Any keystore or serialization failure is wrapped in a ManagerException, so callers handle a
     * single exception type.
     */
    fun signChallenge(alias: String, challenge: String) =
        try {
            keyStoreManager.signChallenge(alias, challenge).serialize()
        } catch (ex: Exception) {
            throw ManagerException("signChallenge error", ex)
        }

    /**
     * Case-sensitive; when filter and value are both null this returns true.
     */
    fun matchesFilter(value: String?) = filter.equals(value, ignoreCase = false)

    /**
     * Each component is enabled only when its current setting is not already ENABLED. A component
     * still in its default state is therefore set explicitly. DONT_KILL_APP keeps the app running,
     * and on API 30+ SYNCHRONOUS applies the change before the call returns.
     */
    fun activateKeyContentProvider() {
        traceLog("activateKeyContentProvider")
        val newEnabledState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PackageManager.DONT_KILL_APP or PackageManager.SYNCHRONOUS
            } else {
                PackageManager.DONT_KILL_APP
            }
        val isProviderEnabled =
            application.packageManager.getComponentEnabledSetting(
                ComponentName(
                    application.packageName,
                    KeyContentProvider::class.java.canonicalName!!
                )
            )
        val isActivityEnabled =
            application.packageManager.getComponentEnabledSetting(
                ComponentName(
                    application.packageName,
                    ApiConsumptionAuthorizationPassKeyActivity::class.java.canonicalName!!
                )
            )
        if (isActivityEnabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            application.packageManager.setComponentEnabledSetting(
                ComponentName(
                    application.packageName,
                    ApiConsumptionAuthorizationPassKeyActivity::class.java.canonicalName!!
                ),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                newEnabledState
            )
        }
        if (isProviderEnabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            application.packageManager.setComponentEnabledSetting(
                ComponentName(
                    application.packageName,
                    KeyContentProvider::class.java.canonicalName!!
                ),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                newEnabledState
            )
        }
    }

    /**
     * Without forceRefresh, a previous empty or timed-out result is reused and false is reported
     * with no server call until the flag is set again.
     */
    fun checkAomPendingAuthentication(
        forceRefresh: Boolean,
        onSuccess: (Boolean) -> Unit
    ) {
        traceLog(
            "hasAomPendingAuthentication" +
                    " needRefreshAuthorizations:$needRefreshAuthorizations" +
                    " forceRefresh=$forceRefresh"
        )
        if (!needRefreshAuthorizations && !forceRefresh) {
            onSuccess(false)
        } else {
            refreshAuthorizations(onSuccess)
        }
    }

    /**
     * Reports true only when the server returns at least one authentication for the local kids;
     * every error path reports false. The flag is cleared only on an empty result or a timeout, so
     * other failures make the next check call the server again.
     */
    fun refreshAuthorizations(onSuccess: (Boolean) -> Unit) {
        try {
            val keys = getSdkKeys()
            if (keys.isEmpty()) {
                onSuccess(false)
                return
            }
            // The provider and the authorization activity are enabled before the server is
            // contacted, and only when at least one SDK key exists.
            activateKeyContentProvider()
            val ids = keys.map { it.kid }
            // Keys the server lists as unknown are deleted locally before the authentications are
            // looked at, whichever branch follows.
            sdkApi.createAuthentication(
                ids,
                onSuccess = { res ->
                    traceLog(
                        "isAuthenticationsWaitingForAuthorization authentications success"
                    )
                    removeKeys(res.unknownKids)
                    if (res.authentications.isEmpty()) {
                        setNeedRefreshAuthorizations(false)
                        onSuccess(false)
                    } else {
                        currentAuthentication = res.authentications[0]
                        onSuccess(true)
                    }
                },
                onError = { error ->
                    traceLog(
                        "isAuthenticationsWaitingForAuthorization authentications error"
                    )
                    if (PassKeyAuthenticationError.fromError(error = error!!, expectTimeout = true).type ==
                        AuthenticationErrorCode.TIMEOUT
                    ) {
                        setNeedRefreshAuthorizations(false)
                    }
                    onSuccess(false)
                }
            )
        } catch (ex: Exception) {
            // Only exceptions thrown synchronously here, for example while reading the keystore,
            // end up in this handler.
            traceUnexpectedError("aom authentications check failed", ex)
            onSuccess(false)
        }
    }

    /**
     * The identity's authentifiers are deleted first; only after that succeeds are the local kids
     * re-registered. onSuccess is called after createAuthentication is started, without waiting
     * for its callbacks, whose errors are only logged. A failed deletion goes straight to onError.
     */
    fun authorizeIdentity(identity: SessionIdentityAdapter, onSuccess: () -> Unit, onError: (ApiError) -> Unit) {
        sdkApi.deleteAuthentifiers(
            identity.getIdentity(),
            onSuccess = {
                val keys = getSdkKeys()
                val ids = keys.map { it.kid }
                if (ids.isNotEmpty()) {
                    sdkApi.createAuthentication(
                        ids,
                        onSuccess = { res ->
                            removeKeys(res.unknownKids)
                        },
                        onError = {
                            traceLog("authentications $it")
                        }
                    )
                }
                onSuccess()
            },
            onError
        )
    }

    fun setNeedRefreshAuthorizations(value: Boolean) {
        needRefreshAuthorizations = value
    }
}
