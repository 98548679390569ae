/*
 * Presents a SessionIdentityAdapter through the LowLevelAuthenticationIdentity interface. Most
 * properties call a getter on the wrapped identity on each access, so they follow its current
 * state rather than a snapshot. The cookie name, domain and path are constants, and the lists of
 * levels, origins and types come from shared static arrays. The pairings are the ones the code
 * defines, for instance msisdn is read from getPlatform and email from getLabel.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType

class LowLevelIdentityAdapter(val identity : SessionIdentityAdapter) : LowLevelAuthenticationIdentity {

    override val availableHierarchicalLevel: Array<String>
        get() {
            return HierarchicalLevelsHolder.hierarchicalLevels
        }

    /* TODO Currently not implemented */
    override val hierarchicalLevel: String
        get()  = ""

    override val availableOrigins: Array<String>
        get()  {
            return SignInMethodFilter.allowedValues
        }

    override val availableTypes: Array<String>
        get() {
            return IdentityType.names
        }

    override val avatarUrl: String?
        get() = identity.getSessionToken()

    /**
     * Fixed for every identity rather than read from the wrapped one.
     */
    override val cookieDomain: String = "sso.example"

    // Never assigned, so the expiry date stays null
    override var cookieExpiryDate: String? = null
        private set

    override val cookieName: String = "wassup"

    override val cookiePath: String = "/"

    override val cookieValue: String?
        get() = identity.getToken()

    override val email: String?
        get() = identity.getLabel()

    /**
     * Uses msisdn unless it is null or empty, and falls back to email otherwise. For example,
     * msisdn "" with email "a" gives "a". When msisdn is empty and email is null, the !! throws.
     */
    override val emailOrTel: String
        get() = (if (!msisdn.isNullOrEmpty()) msisdn else email)!!

    override val filterType: LowLevelFilterType?
        get() = identity.getFilterType()

    override val idTracking: String?
        get() = identity.getRegion()

    override val mobileCountry: String?
        get() = identity.getNote()

    override val msisdn: String?
        get() = identity.getPlatform()

    override val mss: Int?
        get() = identity.getLevel()

    override val origin: String?
        get() = identity.getAuthMean().getValue()

    override val type: String?
        get() = identity.getType().name

    override val userGivenLogin: String?
        get() = identity.getLogin().givenLogin

    override val ussoUri: String?
        get() = identity.getCode()

    override val isCollectiveImplicitAuthenticationOrigin: Boolean
        get() = identity.getAuthMean().isCollectiveImplicit()

    override val isCookieSecure: Boolean
        get() = true

    override val isLoginPasswordAuthenticationOrigin: Boolean
        get() = identity.getAuthMean().isLoginPassword()

    override val isMobileConnectAuthenticationOrigin: Boolean
        get() = identity.getAuthMean().isMobileConnect()

    override val isMobileType: Boolean
        get() = identity.getType().isMobile

    override val isStorable: Boolean
        get() = true

    override fun isEqualsTo(another_identity: LowLevelAuthenticationIdentity): Boolean {
        // Identities match when their hashes are equal. The cast throws ClassCastException if the
        // other identity is not a LowLevelIdentityAdapter.
        return (another_identity as LowLevelIdentityAdapter).identity.getHash() == identity.getHash()
    }
}
