package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

/**
 * Settings the host app gives the sign-in library (platform, brand, accepted accounts, extra
 * process ...).
 */
interface ClientAuthenticationApiConfiguration {
    val apiVersion: String
    var login: String?
    var extraProcess: ClientAuthenticationApiExtraProcess?
    val accountType: String
    var shortSessionWarning: String
    var shortSessionWarningTitle: String
    var theme: ClientAuthenticationApiTheme
    var lowLevelAuthenticationPlatform: LowLevelAuthenticationPlatform
    var filterRule: ClientAuthenticationApiFilterRule
    var prefillIp: String?
    var prefillBundle: String?
    var flcTag: String?

    fun hasDefaultStaySignedOptIn(): Boolean
    fun setDefaultStaySignedOptIn(defaultStaySignedOptIn: Boolean)
    fun hasFirstConnection(): Boolean
    fun setFirstConnection(firstConnection: Boolean)
    fun hasOrangeDesign(): Boolean
    fun setOrangeDesign(orangeDesign: Boolean)
    fun hasPhoneNumberLoginOnly(): Boolean
    fun getAvailablePlatforms(): Array<String>
    fun getFilterRuleNames(): Array<String>
    fun isBackArrowVisible(): Boolean?
    fun setBackArrowVisibility(visible: Boolean?)
    fun isForceSuspiciousId(): Boolean
    fun setForceSuspiciousId(forceSuspiciousId: Boolean)
    fun disableLowLevelTrustManagerServerCheck()
}
