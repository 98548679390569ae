package com.orange.authentication.lowLevelApi.api

/**
 * A signed-in or stored identity as the host app sees it: who it is and the session cookie that
 * goes with it.
 */
interface LowLevelAuthenticationIdentity {
    val availableHierarchicalLevel: Array<String>
    val hierarchicalLevel: String
    val availableOrigins: Array<String>
    val availableTypes: Array<String>
    val avatarUrl: String?
    val cookieDomain: String
    val cookieExpiryDate: String?
    val cookieName: String
    val cookiePath: String
    val cookieValue: String?
    val email: String?
    val emailOrTel: String
    val filterType: LowLevelFilterType?
    val idTracking: String?
    val mobileCountry: String?
    val msisdn: String?
    val mss: Int?
    val origin: String?
    val type: String?
    val userGivenLogin: String?
    val ussoUri: String?
    val isCollectiveImplicitAuthenticationOrigin: Boolean
    val isCookieSecure: Boolean
    val isLoginPasswordAuthenticationOrigin: Boolean
    val isMobileConnectAuthenticationOrigin: Boolean
    val isMobileType: Boolean
    val isStorable: Boolean

    fun isEqualsTo(another_identity: LowLevelAuthenticationIdentity): Boolean
}
