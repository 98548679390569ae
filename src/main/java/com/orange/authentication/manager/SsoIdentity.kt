/*
 * Describes one stored sign-in identity: its hash, identity type, main and optional extra login,
 * sign-in method filter and display flags. getFilterType derives the low-level filter for this
 * identity. The companion's createLogin builds the extra login from a mobile number or e-mail. The
 * id starts null unless given and can be set later through setId.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelFilterType
import com.orange.authentication.manager.login.Login

data class SsoIdentity(
    private var id: Long? = null,
    val hash: String,
    private val type: IdentityType,
    val login: Login,
    private val additionalLogin: Login?,
    private var authMean: SignInMethodFilter,
    var isConnected: Boolean = true,
    var isRemember: Boolean = false,
    var avatarUrl: String? = null,
    val mss: Int? = null
) {

    fun getType(): IdentityType {
        return type
    }

    fun getId(): Long? {
        return id
    }

    fun getAuthMean(): SignInMethodFilter {
        return authMean
    }

    fun getAdditionalLogin(): Login? {
        return additionalLogin
    }

    fun setId(id: Long?) {
        this.id = id
    }

    fun getFilterType(): LowLevelFilterType? {
        // An mss of 1, 2 or 3 overrides the type and gives business. A null mss, or one outside 1
        // to 3, falls through to the type flags, checked in the order mobile, internet, merged,
        // nsru. The first true flag wins, and if none is true the result is null.
        return if ((mss != null) && (mss > 0) && (mss < 4)) {
            LowLevelFilterType.business
        } else when {
            type.isMobile -> LowLevelFilterType.mobile
            type.isInternet -> LowLevelFilterType.internet
            type.isMerged -> LowLevelFilterType.merged
            type.isNsru -> LowLevelFilterType.nsru
            else -> null
        }
    }

    companion object IdentityFactory {
        fun createLogin(login: Login, mobile: String?, email: String?): Login? {
            // The mobile branch is taken whenever mobile is non-null, so email is never tried
            // then. If that mobile login matches the given one, the result is null.
            when {
                mobile != null -> {
                    // Only a login that differs from the given one is returned
                    val mobileLogin = Login(IdentifierType.MOBILE, mobile, mobile)
                    if (login.formattedLogin != mobileLogin.formattedLogin) {
                        return mobileLogin
                    }
                }
                email != null -> {
                    val emailLogin = Login(IdentifierType.EMAIL, email, email)
                    if (login.formattedLogin != emailLogin.formattedLogin) {
                        return emailLogin
                    }
                }
            }
            // This is also reached when both mobile and email are null.
            return null
        }
    }
}
