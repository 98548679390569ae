/*
 * Holds the client authentication settings as mutable fields with defaults, and does no
 * validation. The theme setter and setOrangeDesign both rewrite accountType, and hasOrangeDesign
 * reads accountType rather than the orangeDesign field, so whichever of the two was called last
 * decides the result. getAvailablePlatforms and getFilterRuleNames build their lists from enum
 * values in declaration order.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTheme
import java.util.ArrayList
import java.util.Arrays

class ApiConfigurationImpl : ClientAuthenticationApiConfiguration {

    override val apiVersion: String = "14.2.1" + "." + 2
    private var orangeDesign = true
    private var defaultStaySignedOptIn = true
    override var login:String? = null
    override var extraProcess: ClientAuthenticationApiExtraProcess? = null
    override var accountType: String = "Orange"
        /**
         * Callers cannot assign accountType directly; only the theme setter and setOrangeDesign
         * change it.
         */
        private set
    override var shortSessionWarning: String = ""
    override var shortSessionWarningTitle: String = ""
    private var backArrowVisible = true
    private var firstConnection = true

    override fun hasDefaultStaySignedOptIn(): Boolean {
        return defaultStaySignedOptIn
    }

    override var theme: ClientAuthenticationApiTheme = ClientAuthenticationApiTheme.ORANGE
        set(value) {
            field = value
            // This when is used as an expression with no else branch, so adding a theme constant
            // fails to compile until it gets a branch here.
            accountType = when (value) {
                ClientAuthenticationApiTheme.SOSH -> "Sosh"
                ClientAuthenticationApiTheme.ORANGE -> "Orange"
                ClientAuthenticationApiTheme.PARNASSE -> "Parnasse"
            }
        }

    override fun setDefaultStaySignedOptIn(defaultStaySignedOptIn: Boolean) {
        this.defaultStaySignedOptIn = defaultStaySignedOptIn
    }

    override fun hasFirstConnection(): Boolean {
        return firstConnection
    }

    override fun setFirstConnection(firstConnection: Boolean) {
        this.firstConnection = firstConnection
    }

    override var lowLevelAuthenticationPlatform: LowLevelAuthenticationPlatform = LowLevelAuthenticationPlatform.PROD_FR

    override var filterRule: ClientAuthenticationApiFilterRule = ClientAuthenticationApiFilterRule.NO_RULE
    override var prefillIp: String? = null
    override var prefillBundle: String? = null
    override var flcTag: String? = null
    override fun hasOrangeDesign(): Boolean {
        // The stored orangeDesign flag is not read here. For example, setOrangeDesign(true)
        // followed by theme = PARNASSE makes accountType "Parnasse", so this returns false.
        return accountType == "Orange"
    }

    override fun setOrangeDesign(orangeDesign: Boolean) {
        this.orangeDesign = orangeDesign
        // Only accountType changes and theme keeps its old value, so theme can read ORANGE while
        // accountType is "Sosh".
        accountType = if (orangeDesign) {
            "Orange"
        } else {
            "Sosh"
        }
    }

    override fun hasPhoneNumberLoginOnly(): Boolean {
        // Arrays.equals compares filterTypes by content, so any rule whose filter types match
        // BUSINESS or MOBILE_OR_MERGED element for element counts, not just those two constants.
        return Arrays.equals(ClientAuthenticationApiFilterRule.BUSINESS.filterTypes, filterRule.filterTypes) ||
                Arrays.equals(ClientAuthenticationApiFilterRule.MOBILE_OR_MERGED.filterTypes, filterRule.filterTypes)
    }

    override fun getAvailablePlatforms(): Array<String> {
        val list = ArrayList<String>()
        // Only the enum constant names are collected; the names come back in declaration order.
        LowLevelAuthenticationPlatform.values().forEach { aLow ->
            list.add(aLow.name)
        }
        return list.toTypedArray()
    }

    override fun getFilterRuleNames(): Array<String> {
        val list = ArrayList<String>()
        ClientAuthenticationApiFilterRule.values().forEach { aFilter ->
            list.add(aFilter.name)
        }
        return list.toTypedArray()
    }

    override fun isBackArrowVisible(): Boolean? {
        return backArrowVisible
    }

    override fun setBackArrowVisibility(visible: Boolean?) {
        // A null argument throws NullPointerException at the !!. The non-null Boolean then selects
        // the overload below, so this does not recurse.
        setBackArrowVisibility(visible!!)
    }

    fun setBackArrowVisibility(visible:Boolean){
        backArrowVisible = visible
    }

    /**
     * Defaults to false until setForceSuspiciousId is called.
     */
    private var forceSuspiciousId = false

    override fun isForceSuspiciousId(): Boolean {
        return forceSuspiciousId
    }

    override fun setForceSuspiciousId(forceSuspiciousId: Boolean) {
        this.forceSuspiciousId = forceSuspiciousId
    }

    override fun disableLowLevelTrustManagerServerCheck() {
        // Intentionally does nothing.
    }

    companion object
}
