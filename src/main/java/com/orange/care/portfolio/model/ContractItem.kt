/*
 * Describes one contract in a customer portfolio and derives everything else from its nested
 * telco, holder, security and status data. The derived values are display labels, a selector type
 * for the UI and a set of predicates about options and eligibility. The getters and predicates
 * store nothing and recompute on each call. The one outside input is the global Sosh theme flag,
 * which isSpecialUseCase reads to build a numeric ranking score.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.MasonControl
import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import app.config4.UrlResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util5.AppUtils.formatPhoneNumber
import app.contract.ui.SelectorType

@Serializable
data class ContractItem(
    val cid: String? = null,
    val associatedFamilyMembers: List<Family>? = null,
    val status: ContractItemStatus? = null,
    val usages: List<ContractUsage>? = null,
    val role: ContractItemRole? = null,
    val brand: PortfolioItemBrand? = null,
    val offerName: String? = null,
    val holder: IdentityHolder? = null,
    val telco: ContractItemTelco? = null,
    val koType: ContractKoType? = null,
    val vertical: ContractVertical,
    val security: ContractItemSecurity? = null,
    val contractInstallationArea: ContractInstallationArea? = null,
    val services: List<PortfolioService>? = null,
    @SerialName("@controls")
    val masonControl: MasonControl? = null,
    val isOpenCaraibe: Boolean = false,
    val familyEligibility: Boolean = true,
    val isInQuarantine: Boolean = false,
    val options: List<String>? = null,
) : java.io.Serializable {

    /**
     * showAdvantage and indexForCapping are declared in the body rather than the constructor, so
     * the data class leaves them out of equals, hashCode, copy and toString.
     */
    var showAdvantage: Boolean = false

    var indexForCapping: Int? = 0

    val contractCookie: String?
        get() = telco?.cookieContract

    /**
     * When publicNumber exists, offerName "Pro" gives "Pro - " plus the formatted number.
     * Otherwise the result is offerName alone, which may be null.
     */
    val display1Line: String?
        get() = telco?.publicNumber?.let { "$offerName - ${formatPhoneNumber(it)}" } ?: offerName

    val display2Lines: String?
        get() = telco?.publicNumber?.let { "$offerName\n${formatPhoneNumber(it)}" } ?: offerName

    /**
     * A missing number is passed to formatPhoneNumber as an empty string rather than null, so the
     * result is whatever the formatter returns for that input.
     */
    val formattedLineNumber: String?
        get() = formatPhoneNumber(telco?.publicNumber ?: "")

    /**
     * Returns null only when holder is null. Null and empty names are dropped, so firstName "Ana"
     * with an empty lastName gives "Ana".
     */
    val holderDisplayLabel: String?
        get() = holder?.run {
            listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
        }

    /**
     * security takes precedence over any telco data, and version "2" selects the V2 selector.
     * Otherwise telco.type picks a branch and, for some types, subType refines it. A null telco or
     * an unlisted type gives CONTRACT_GENERIC.
     */
    val selectorType: SelectorType
        get() {
            if (security != null) {
                return if (security.version == "2") SelectorType.CONTRACT_MAISON_PROTEGEE_V2 else SelectorType.CONTRACT_MAISON_PROTEGEE
            } else when (telco?.type) {
                PortfolioItemType.FIBER -> return when (telco.subType) {
                    PortfolioItemType.FIBER,
                    PortfolioItemType.AIRFIVE -> SelectorType.CONTRACT_INTERNET

                    PortfolioItemType.OPEN -> SelectorType.CONTRACT_OPEN
                    PortfolioItemType.NONE -> SelectorType.CONTRACT_4G_HOME
                    PortfolioItemType.HOMELIVE -> SelectorType.CONTRACT_HOMELIVE
                    PortfolioItemType.AIRBOX -> SelectorType.CONTRACT_AIRBOX
                    PortfolioItemType.PARNASSE -> SelectorType.CONTRACT_PARNASSE
                    else -> SelectorType.CONTRACT_INTERNET
                }

                // For OPEN and FIXE the subType is ignored.
                PortfolioItemType.OPEN -> return SelectorType.CONTRACT_OPEN
                PortfolioItemType.FIXE -> return SelectorType.CONTRACT_FIXE
                // The same subType can map differently by type. MOBICARTE gives CONTRACT_MOBILE
                // here but CONTRACT_MOBICARTE under MOBILE_PREPAID.
                PortfolioItemType.MOBILE_POSTPAID -> return when (telco.subType) {
                    PortfolioItemType.AIRFIVE,
                    PortfolioItemType.MOBICARTE -> SelectorType.CONTRACT_MOBILE

                    PortfolioItemType.OPEN -> SelectorType.CONTRACT_OPEN
                    PortfolioItemType.NONE -> SelectorType.CONTRACT_4G_HOME
                    PortfolioItemType.HOMELIVE -> SelectorType.CONTRACT_HOMELIVE
                    PortfolioItemType.AIRBOX -> SelectorType.CONTRACT_AIRBOX
                    PortfolioItemType.PARNASSE -> SelectorType.CONTRACT_PARNASSE
                    else -> SelectorType.CONTRACT_MOBILE
                }

                PortfolioItemType.MOBILE_PREPAID -> return when (telco.subType) {
                    PortfolioItemType.AIRFIVE -> SelectorType.CONTRACT_MOBILE
                    PortfolioItemType.OPEN -> SelectorType.CONTRACT_OPEN
                    PortfolioItemType.NONE -> SelectorType.CONTRACT_4G_HOME
                    PortfolioItemType.HOMELIVE -> SelectorType.CONTRACT_HOMELIVE
                    PortfolioItemType.AIRBOX -> SelectorType.CONTRACT_AIRBOX
                    PortfolioItemType.MOBICARTE -> SelectorType.CONTRACT_MOBICARTE
                    else -> SelectorType.CONTRACT_MOBILE
                }

                else -> return SelectorType.CONTRACT_GENERIC
            }
        }

    val telcoSubType: PortfolioItemType?
        get() = telco?.subType

    val telcoType: PortfolioItemType?
        get() = telco?.type


    /**
     * Returns false when usages is null or empty.
     */
    fun hasUsageCode(usageCode: String) = usages?.any { it.usageCode == usageCode } ?: false

    /**
     * A null telco passes the VIM check, because null is not equal to VIM_ELIGIBLE. Options match
     * by substring, not by equality.
     */
    fun hasViewableChildProtectionOption(): Boolean =
        role == ContractItemRole.Titulaire &&
                status == ContractItemStatus.ACTIF &&
                telco?.state != PortfolioItemState.VIM_ELIGIBLE &&
                options.orEmpty().any { it.contains(ContractItemOptions.PACK_PROTECTION_ENFANT.optionName) }

    /**
     * Matches when any option contains either the home or the mobile cyber pack name.
     */
    fun hasViewableCyberBlockOption(): Boolean =
        role == ContractItemRole.Titulaire &&
                status == ContractItemStatus.ACTIF &&
                telco?.state != PortfolioItemState.VIM_ELIGIBLE &&
                options.orEmpty().any {
                    it.contains(ContractItemOptions.PACK_CYBER_HOME.optionName)
                            || it.contains(ContractItemOptions.PACK_CYBER_MOBILE.optionName)
                }

    /**
     * This is independent of the familyEligibility property. It requires an OPEN type together
     * with a LOGGED or HELD state.
     */
    fun isFamilyEligible() = telco?.type == PortfolioItemType.OPEN &&
            (telco.state == PortfolioItemState.LOGGED || telco.state == PortfolioItemState.HELD)

    fun isMobile() = (PortfolioItemType.MOBILE_POSTPAID == telco?.type ||
            PortfolioItemType.MOBILE_PREPAID == telco?.type)

    /**
     * Returns true if any single condition holds.
     */
    fun isSpecialContract(): Boolean {
        return security != null
                || status == ContractItemStatus.CLOS || status == ContractItemStatus.RESILIE
                || telco?.marketType == TelcoMarketType.OBS
                || telco?.marketType == TelcoMarketType.PRO
                || telco?.subType == PortfolioItemType.PARNASSE
    }

    // Weighted score: each criterion adds its own power of ten.
    fun isSpecialUseCase(): Int {
        // Each criterion takes its own decimal place, so a higher criterion outweighs all lower
        // ones together. For example, an own-brand, unsecured, active contract outside OBS, PRO
        // and PARNASSE scores 100000+10000+100+10 = 110110. The same contract under PRO scores
        // 10110.
        var value = 0
        value += if (telco?.marketType == TelcoMarketType.OBS
            || telco?.marketType == TelcoMarketType.PRO
            || telco?.subType == PortfolioItemType.PARNASSE
        ) 0 else 100000
        // The theme is read at every call, so scores can change if the theme flag changes between
        // calls.
        val isSoshTheme = UrlResolver.SoshThemeHolder.isSoshTheme
        val isContractOfItsOwnBrand =
            (isSoshTheme && brand == PortfolioItemBrand.SOSH) || (!isSoshTheme && brand == PortfolioItemBrand.ORANGE)
        // Exactly one of 10000 or 1000 is always added, so this place is never zero.
        value += if (isContractOfItsOwnBrand) 10000 else 1000
        value += if (security == null) 100 else 0
        value += if (status == ContractItemStatus.RESILIE || status == ContractItemStatus.CLOS) 0 else 10
        return value
    }

    /**
     * Returns false when telco is null.
     */
    fun isVimEligible() = telco?.state == PortfolioItemState.VIM_ELIGIBLE
}
