/*
 * Models one portfolio contract entry that kotlinx serialization decodes from JSON keys subType,
 * type, state and restrictedAccess, and that can also be passed around as java.io.Serializable.
 * Type and state are private and reached through accessors, while isVimEligible and
 * getFormattedLineNumber read those fields directly. Phone numbers are formatted through AppUtils
 * only for phone-like types.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util5.AppUtils

@Serializable
data class PortfolioItem(
    var contractId: String? = null,
    var brand: PortfolioItemBrand? = null,
    @SerialName("subType") private var portfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,
    @SerialName("type") private var oldPortfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,
    @SerialName("state") private var portfolioItemState: PortfolioItemState? = PortfolioItemState.NORMAL,
    var suggestedContractLink: Link? = null,
    var offerName: String? = null,

    var lineNumber: String? = null,
    @SerialName("restrictedAccess") var isRestrictedAccess: Boolean? = false,
    var holderName: String? = null,
    var isRemovable: Boolean? = true
) : java.io.Serializable {

    /**
     * Declared in the body rather than the constructor, so the data class equals, hashCode, copy
     * and toString ignore it.
     */
    var contractCookie: String? = null

    // A missing type falls back to GENERIC on first read
    fun getPortfolioItemType(): PortfolioItemType? {
        if (portfolioItemType == null) {
            portfolioItemType = PortfolioItemType.GENERIC
        }
        return portfolioItemType
    }

    fun setPortfolioItemType(portfolioItemType: PortfolioItemType) {
        this.portfolioItemType = portfolioItemType
    }

    // A missing state falls back to NORMAL on first read
    fun getPortfolioItemState(): PortfolioItemState? {
        if (portfolioItemState == null) {
            portfolioItemState = PortfolioItemState.NORMAL
        }
        return portfolioItemState
    }

    fun setPortfolioItemState(portfolioItemState: PortfolioItemState) {
        this.portfolioItemState = portfolioItemState
    }

    fun isVimEligible(): Boolean {
        // Reads the field rather than the getter, so a null state returns false and is not
        // replaced with NORMAL.
        return this.portfolioItemState == PortfolioItemState.VIM_ELIGIBLE
    }

    fun getFormattedLineNumber(): String {
        val number = lineNumber ?: ""

        val portfolioItemType = portfolioItemType
        // Uses the raw field, so a null type falls to the else branch and the number is returned
        // unformatted.
        return when (portfolioItemType) {
            PortfolioItemType.MOBILE_POSTPAID,
            PortfolioItemType.MOBILE_PREPAID,
            PortfolioItemType.OPEN,
            PortfolioItemType.OBS,
            PortfolioItemType.LANDLINE -> {
                // A null result from the formatter becomes an empty string.
                AppUtils.formatPhoneNumber(number) ?: ""
            }

            else -> {
                number
            }
        }
    }
}
