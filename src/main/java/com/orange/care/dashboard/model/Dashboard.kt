/*
 * Holds the dashboard payload, serializable through both kotlinx.serialization and
 * java.io.Serializable, plus UI-state fields set after construction. The helpers read the
 * universe, build the customer's display name, and check VIM eligibility through the session's
 * contracts view model instead of this object's own contracts.
 */
package com.orange.care.dashboard.model

import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import session.AppSession
import session.getContractsViewModel
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Dashboard(
    val universe: DashboardUniverse? = null,
    val customer: DashboardCustomer? = null,
    var pushes: ArrayList<DashboardPush>? = null,
    val contracts: ArrayList<DashboardContract>? = null,
    val sharedServices: ArrayList<DashboardSharedService>? = null,
    val forbidden: DashboardForbidden? = null
) : Serializable {

    enum class Type {
        LOADING,
        ERROR,
        VISITOR,
        SUGGESTED_CONTRACT,
        MAISON_PROTEGEE,
        MAISON_PROTEGEE_V2,
        CLOSED_TERMINATED,
        ADD_CONTRACT,
        PRO_CONTRACT,
        FORBIDDEN,
        ORANGE_ONLY,
        CARAIBES,
        OTHER
    }

    /**
     * Properties declared in the class body are left out of the generated equals, hashCode and
     * copy, so isEqualTo has to compare them one by one.
     */
    var dashboardType: Type = Type.OTHER

    var telcoType: PortfolioItemType? = null
    var title: String = ""
    var subtitle: String = ""

    var isActive: Boolean = true
    var cid: String = ""
    var hasFamily: Boolean = true
    var brand: PortfolioItemBrand = PortfolioItemBrand.ORANGE

    fun getUserName(): String {
        // A missing name becomes an empty string, so a null customer yields a single space and a
        // null last name yields "Ann ".
        return "${this.customer?.firstName ?: ""} ${this.customer?.lastName ?: ""}"
    }

    // True when any contract of the current session is eligible to VIM
    fun hasVim(): Boolean {
        // A null contracts object or null item list gives false, the same as finding no eligible
        // item.
        return AppSession.getContractsViewModel().contracts?.contractItems?.firstOrNull {
            PortfolioItemState.VIM_ELIGIBLE == it.telco?.state
        } != null
    }

    // Compares the content and the UI state, brand excepted
    fun isEqualTo(other: Any?): Boolean {
        if (other !is Dashboard) {
            return false
        }

        // Each check relies on the nested types' equals, and list comparison is element-wise and
        // order-sensitive.
        if (other.customer != customer) {
            return false
        }

        if (contracts != other.contracts) {
            return false
        }

        if (other.pushes != pushes) {
            return false
        }

        if (other.sharedServices != sharedServices) {
            return false
        }

        if (other.forbidden != forbidden) {
            return false
        }

        // Universe is not compared either, so dashboards that differ only in universe count as
        // equal.
        if (other.dashboardType != dashboardType) return false
        if (other.telcoType != telcoType) return false
        if (other.title != title) return false
        if (other.subtitle != subtitle) return false
        if (other.isActive != isActive) return false
        if (other.cid != cid) return false
        if (other.hasFamily != hasFamily) return false

        return true
    }

    fun isMixedUniverse(): Boolean {
        return (universe == DashboardUniverse.MIXED)
    }

    fun isOrangeOnly(): Boolean {
        return (universe == DashboardUniverse.ORANGE)
    }

    fun isValidForCache(): Boolean {
        // Every dashboard is accepted for caching, whatever its content.
        return true
    }

    companion object {
        private const val CLIENT_TYPE_SUSPENDED = "SUSPENDED"
        const val TAG = "Dashboard"
    }
}
