/*
 * Holds one telco contract entry of a portfolio and turns its type and sub-type into a display
 * label. Both serialization interfaces are implemented, so the same instance can go through
 * kotlinx serialization and through Java serialization. The two label functions depend on
 * displayTypeSubTypeRessource, which returns a string resource id, or 0 when no label applies.
 * Callers must treat 0 as "no label" and never pass it to getString.
 */
package com.orange.care.portfolio.model

import android.content.Context
import app.util5.AppUtils
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.mysosh.R
import kotlinx.serialization.Serializable

@Serializable
data class ContractItemTelco(
        val cookieContract: String? = null,
        val marketType: TelcoMarketType? = null,
        val type: PortfolioItemType? = null,
        val subType: PortfolioItemType? = null,
        val publicNumber: String? = null,
        val state: PortfolioItemState? = null,
        val isRemovable: Boolean? = false,
        val suspendedReason: DashboardSuspendedReason? = null,
        val lineList: List<LineList>? = null
) : java.io.Serializable {
    @Serializable
    data class LineList(var lineOrder: Int? = null,
                        var lineNumber: String? = null,
                        var lineType: String? = null,
                        var ndip: String? = null) : java.io.Serializable

    /**
     * Looks only at type and ignores subType. All three mobile variants share one label. A null
     * type, or one not listed here such as FIXE, gives 0.
     */
    val displayTypeRessource: Int
        get() {
            return when (type) {
                PortfolioItemType.INTERNET -> R.string.contractoption_telco_internet
                PortfolioItemType.LANDLINE -> R.string.contractoption_telco_fixe
                PortfolioItemType.MOBILE,
                PortfolioItemType.MOBILE_POSTPAID,
                PortfolioItemType.MOBILE_PREPAID -> R.string.contractoption_telco_mobile
                PortfolioItemType.HOMELIVE -> R.string.contractoption_telco_homelive
                PortfolioItemType.OBS -> R.string.contractoption_telco_obs
                PortfolioItemType.OPEN -> R.string.contractoption_telco_open
                PortfolioItemType.PRO -> R.string.contractoption_telco_pro
                PortfolioItemType.PARNASSE -> R.string.contractoption_telco_parnasse
                else -> 0
            }
        }

    val displayTypeSubTypeRessource: Int
        get() {
            // A PARNASSE sub-type wins over any type. For example, type MOBILE with subType
            // PARNASSE gives the suggested-parnasse label, not the mobile one.
            if (PortfolioItemType.PARNASSE == subType) return R.string.contractoption_suggested_parnasse
            return when (type) {
                // An INTERNET contract whose sub-type is LANDLINE is labelled as a landline. Any
                // other sub-type, null included, falls back to the internet label.
                PortfolioItemType.INTERNET -> when (subType) {
                    PortfolioItemType.INTERNET -> R.string.contractoption_telco_internet
                    PortfolioItemType.LANDLINE -> R.string.contractoption_telco_fixe
                    else -> R.string.contractoption_telco_internet
                }
                PortfolioItemType.LANDLINE -> R.string.contractoption_telco_fixe
                PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_PREPAID -> R.string.contractoption_telco_mobile
                // Postpaid mobiles carrying a device sub-type get that device's label. Otherwise
                // they keep the mobile label.
                PortfolioItemType.MOBILE_POSTPAID -> when (subType) {
                    PortfolioItemType.HOMELIVE -> R.string.contractoption_suggested_connected_objects
                    PortfolioItemType.QUATREGGHOME -> R.string.contractoption_telco_flybox
                    PortfolioItemType.AIRBOX -> R.string.contractoption_suggested_connected_airbox
                    else -> R.string.contractoption_telco_mobile
                }
                PortfolioItemType.HOMELIVE -> R.string.contractoption_telco_homelive
                PortfolioItemType.OBS -> R.string.contractoption_telco_obs
                PortfolioItemType.OPEN -> R.string.contractoption_telco_open
                PortfolioItemType.PRO -> R.string.contractoption_telco_pro
                PortfolioItemType.PARNASSE -> R.string.contractoption_suggested_parnasse
                PortfolioItemType.FIXE -> R.string.contractoption_telco_fixe
                else -> 0
            }
        }

    /**
     * Builds the label, a space, then the number. For example, a mobile with number "0612345678"
     * gives the mobile label, a space, then the formatted number, or the raw number if formatting
     * returns null. With no label, only the number remains. With no number, the label keeps its
     * trailing space.
     */
    fun getLabelTypeSubType(context: Context): String {
        val resource = this@ContractItemTelco.displayTypeSubTypeRessource
        var labelTypeSubType = if (resource != 0) {
            context.getString(resource) + " "
        } else {
            ""
        }
        if (publicNumber != null) {
            val formatedPhoneNumber = AppUtils.formatPhoneNumber(publicNumber)
            labelTypeSubType += formatedPhoneNumber ?: publicNumber
        }
        return labelTypeSubType
    }

    /**
     * Same label as getLabelTypeSubType, but without the number or trailing space, and empty when
     * the resource is 0.
     */
    fun getLabelTypeSubTypeShort(context: Context): String {
        val resource = this@ContractItemTelco.displayTypeSubTypeRessource
        return if (resource != 0) {
            context.getString(resource)

        } else {
            ""
        }
    }
}
