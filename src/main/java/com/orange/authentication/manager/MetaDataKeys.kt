package com.orange.authentication.manager

/**
 * Names of the <meta-data> entries that the sign-in content providers carry in their manifest:
 * the low-level provider's version (SsoPackage) and the SDK version of a key provider (PassKeyRepository).
 */
object MetaDataKeys {
    const val PROVIDER_VERSION = "com.orange.authentication.PROVIDER_VERSION"
    const val SDK_VERSION = "com.orange.authentication.SDK_VERSION"
}
