/*
 * Decides whether the packages behind a calling UID can be trusted by checking their signatures.
 * verifyUidIdentity passes each package of the UID to verifyPackageIdentity. That method accepts a
 * package at once when the platform reports it shares this app's signature; otherwise both this
 * app and the other package must carry a certificate matching one from
 * CertificateKeyLoader.loadCertificates. getAppSigningInfo reads signers according to API level,
 * and verifySignatures matches them and caches the outcome per package name. Failures travel as
 * SignatureVerificationException, which the public methods turn into false.
 */
package com.orange.authentication.manager

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Arrays

object PackageSignatureVerifier {

    data class AppSigningInfo(
        val packageName: String,
        val signatures: Array<Signature>,
        val signaturesHistory: Array<Signature>?,
        val lastUpdateTime: Long
    )

    data class SigningVerifyCacheEntry(
        val matchResult: Boolean,
        val lastUpdateTime: Long
    )

    class SignatureVerificationException : Exception {
        constructor(message: String) : super(message)
        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /**
     * Shared across threads under synchronized(this). An entry is reused only while the package's
     * lastUpdateTime is unchanged, so an app update forces a fresh check.
     */
    private val signatureCache = LinkedHashMap<String, SigningVerifyCacheEntry>()

    /**
     * Verify calling UID.
     *
     * @param context The Authenticator context.
     * @param uid Calling UID.
     * @return true if every package of the UID passes verification.
     */
    fun verifyUidIdentity(context: Context, uid: Int): Boolean {
        try {
            val packageManager = context.packageManager
            val packageNames = packageManager.getPackagesForUid(uid)
            // A UID with no packages counts as a failure, not as trivially verified.
            if (packageNames == null || packageNames.isEmpty()) {
                throw SignatureVerificationException("missing package names from uid")
            }
            AuthenticationTracer.traceLog(this, "SsoSignatureVerifier verifySigningIdentity ${packageNames.joinToString()}")
            // One failing package fails the whole UID; for example, with a shared UID over two
            // packages where the second does not match, the result is false.
            for (packageName in packageNames) {
                if (!verifyPackageIdentity(context, packageName)) {
                    return false
                }
            }
            return true
        } catch (e: SignatureVerificationException) {
            AuthenticationTracer.traceUnexpectedError(this, "Error verifying identity from uid", e)
            return false
        }
    }


    fun verifyPackageSignature(context: Context, packageNameToCheck: String): Boolean {
        return try {
            context.packageManager.checkSignatures(context.packageName, packageNameToCheck) == PackageManager.SIGNATURE_MATCH
        } catch (e: SignatureVerificationException) {
            AuthenticationTracer.traceUnexpectedError(this, "Error verifying identity from packageName $packageNameToCheck", e)
            false
        }
    }

    fun verifyPackageIdentity(context: Context, packageNameToCheck: String): Boolean {
        try {
            // When the platform reports SIGNATURE_MATCH, no certificate comparison runs at all.
            if(context.packageManager.checkSignatures(context.packageName, packageNameToCheck) != PackageManager.SIGNATURE_MATCH) {
                val selfPackageName = context.packageName
                // This app's own signer is checked first; if it is not a known certificate, the
                // exception makes the result false before the other package is examined.
                val info0 = getAppSigningInfo(context, selfPackageName)
                verifySignatures(context, info0)
                val info = getAppSigningInfo(context, packageNameToCheck)
                verifySignatures(context, info)
            }
            return true
        } catch (e: SignatureVerificationException) {
            AuthenticationTracer.traceUnexpectedError(this, "Error verifying identity from packageName $packageNameToCheck", e)
            return false
        }
    }


    private class CertificateMatcher(
        private val certificates: Array<out Certificate>,
        private val info: AppSigningInfo) {
        /**
         * A signature matches when its bytes equal a certificate's encoded bytes exactly.
         */
        fun matchesCertificate(signature: Signature): Boolean {
            var match = false
            for (certificate in certificates) {
                if (Arrays.equals(certificate.encoded, signature.toByteArray())) {
                    AuthenticationTracer.traceDebug(
                        PackageSignatureVerifier,
                        "verifySignatures package ${info.packageName} match ${(certificate as? X509Certificate)?.subjectX500Principal}"
                    )
                    match = true
                    break
                }
            }
            return match
        }
    }


    private fun verifySignatures(context: Context, info: AppSigningInfo) {
        // Only the cache lookup is locked; the matching below runs unlocked, so two threads may
        // both compute the same package and the later write simply overwrites an equal result.
        synchronized(this) {
            val entry = signatureCache[info.packageName]
            // A cached mismatch throws the same exception as a fresh one.
            if (entry != null && entry.lastUpdateTime == info.lastUpdateTime) {
                if (entry.matchResult) {
                    return
                } else {
                    throw SignatureVerificationException("package ${info.packageName} mismatch signature")
                }
            }
        }

        val certificates = CertificateKeyLoader.loadCertificates(context)
        var matchResult = false
        val matcher = CertificateMatcher(certificates, info)
        // With a rotation history, matching any past or current signer is enough; for example, an
        // app whose key rotated away from a known certificate still passes.
        if(info.signaturesHistory != null){
            for (signature in info.signaturesHistory!!) {
                if (matcher.matchesCertificate(signature)) {
                    matchResult = true
                    break
                }
            }
        } else {
            // Every signer must match one of the known certificates.
            matchResult = true
            for (signature in info.signatures) {
                if(!matcher.matchesCertificate(signature)) {
                    matchResult = false
                    break
                }
            }
        }

        synchronized(this) {
            // Negative results are cached as well, so a mismatching package is not rechecked until
            // it is updated.
            signatureCache[info.packageName] = SigningVerifyCacheEntry(matchResult, info.lastUpdateTime)
        }

        if (!matchResult) {

            throw SignatureVerificationException("package ${info.packageName} mismatch signature")
        }

    }

    private fun getAppSigningInfo(context: Context, packageName: String): AppSigningInfo {
        try {
            val packageManager = context.packageManager
            // From API 28, signingInfo exposes the rotation lineage, and older devices fall back
            // to GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val flags = PackageManager.GET_SIGNING_CERTIFICATES
                val packageInfo = packageManager.getPackageInfo(packageName, flags)
                val signingInfo = packageInfo.signingInfo
                    ?: throw SignatureVerificationException("No SigningInfo returned for package $packageName")
                val signingCertificateHistory: Array<Signature>?
                val signatures: Array<Signature>?

                if (signingInfo.hasMultipleSigners()) {
                    // With multiple signers there is no history, so the all-signers rule in
                    // verifySignatures applies.
                    signatures = packageInfo.signingInfo.apkContentsSigners
                    signingCertificateHistory = null
                } else {
                    // The last entry of the history is the current signer.
                    signatures =
                        arrayOf(packageInfo.signingInfo.signingCertificateHistory.last())
                    signingCertificateHistory = packageInfo.signingInfo.signingCertificateHistory
                }
                if (signatures == null || signatures.isEmpty()) {
                    throw SignatureVerificationException("No signatures returned for package $packageName")
                } else {
                    return AppSigningInfo(
                        packageName,
                        signatures,
                        signingCertificateHistory,
                        packageInfo.lastUpdateTime
                    )
                }
            } else {
                val flags = PackageManager.GET_SIGNATURES
                val packageInfo = packageManager.getPackageInfo(packageName, flags)
                if (packageInfo.signatures == null || packageInfo.signatures.isEmpty()) {
                    throw SignatureVerificationException("No signatures returned for package $packageName")
                } else
                    return AppSigningInfo(
                        packageName,
                        packageInfo.signatures,
                        null,
                        packageInfo.lastUpdateTime
                    )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package becomes a verification failure, so callers return false instead
            // of crashing.
            throw SignatureVerificationException("Package $packageName not found", e)
        }
    }
}
