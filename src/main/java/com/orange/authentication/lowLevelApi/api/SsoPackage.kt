/*
 * Describes a package that exposes a single sign-on content provider: its name, its optional
 * version, the provider authority and an optional low-level version. The companion's from builds
 * one from a ProviderInfo, and uri turns the authority into a content URI.
 */
package com.orange.authentication.lowLevelApi.api

import android.content.ContentResolver
import android.content.pm.ProviderInfo
import android.net.Uri
import com.orange.authentication.manager.MetaDataKeys
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class SsoPackage(@JvmField val packageName: String, @JvmField val packageVersion: String?, private val authority: String, @JvmField val lowLevelVersion: LowLevelVersion?) {
    companion object {
        @JvmStatic
        fun from(providerInfo: ProviderInfo, packageVersion: String?): SsoPackage {
            // Null when the provider has no metadata bundle or no string under that key; otherwise
            // the string goes through LowLevelVersion.parse.
            val lowLevelVersionMetaData = providerInfo.metaData?.getString(MetaDataKeys.PROVIDER_VERSION)
            val lowLevelVersion: LowLevelVersion? = lowLevelVersionMetaData?.let {
                LowLevelVersion.parse(it)
            }
            return SsoPackage(
                packageName = providerInfo.packageName,
                packageVersion = packageVersion,
                authority = providerInfo.authority,
                lowLevelVersion = lowLevelVersion
            )
        }
    }

    val uri by lazy {
        Uri.Builder()
            .authority(authority)
            .scheme(ContentResolver.SCHEME_CONTENT)
            .build()
    }
}
