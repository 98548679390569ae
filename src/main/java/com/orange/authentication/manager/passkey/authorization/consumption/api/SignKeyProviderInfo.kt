/*
 * Holds a provider's identifying data: key id, alias (null by default), package name, nullable
 * package version, authority and nullable LowLevelVersion.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

import com.orange.authentication.lowLevelApi.api.LowLevelVersion

public data class SignKeyProviderInfo(
	public val kid: String,
	public val alias: String? = null,
	public val packageName: String,
	public val packageVersion: String?,
	public val authority: String,
	public val sdkVersion: LowLevelVersion?
)
