/*
 * Holds a serializable portfolio of contract items, along with families, services and carousel
 * entries, and derives filtered views of those items for different screens. The two displayable
 * lists share one rule: drop user-role residential items in LOGGED state, then keep items that
 * have security, are in creation, or have an allowed telco state. removableContracts and
 * displayableContractsForWidget narrow displayableContracts further. All these getters recompute
 * on every access. Lookups return null, and flag checks return false, when contractItems is null.
 */
package com.orange.care.portfolio.model

import app.contract.ui.SelectorType
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Contracts(
    val identity: ContractIdentity? = null,
    @SerialName("contracts")
    val contractItems: List<ContractItem>? = null,
    val families: List<Family>? = null,
    val services: List<PortfolioService>? = null,
    val carrousel: ArrayList<CarrouselItem>? = null
) : Serializable {

    /**
     * A Utilisateur item with RES market and LOGGED state is dropped, even though LOGGED is an
     * allowed state. The final sort on a boolean puts special-use-case items first and keeps the
     * original order within each group.
     */
    val displayableContracts: List<ContractItem>?
        get() = contractItems?.filter { item ->
            // do filter now
            val doFiltering = !(item.role == ContractItemRole.Utilisateur &&
                item.telco?.marketType == TelcoMarketType.RES &&
                item.telco?.state == PortfolioItemState.LOGGED)

            // An item in creation passes here only when it is not VIM eligible; otherwise it must
            // have one of the states below.
            doFiltering && if (item.security != null || (item.status == ContractItemStatus.EN_CREATION && !item.isVimEligible())) true
            else {
                item.telco?.state == PortfolioItemState.HELD ||
                    item.telco?.state == PortfolioItemState.NORMAL ||
                    item.telco?.state == PortfolioItemState.LOGGED ||
                    item.telco?.state == PortfolioItemState.DELEGATED
            }
        }?.sortedByDescending { it.isSpecialUseCase() }

    val displayableContractsForSelector get() = contractItems?.filter {item ->
        val doFiltering = !(item.role == ContractItemRole.Utilisateur &&
                item.telco?.marketType == TelcoMarketType.RES &&
                item.telco?.state == PortfolioItemState.LOGGED)

        // Unlike displayableContracts, every EN_CREATION item passes regardless of VIM
        // eligibility, and VIM_ELIGIBLE is also an accepted state.
        doFiltering && if (item.security != null || item.status == ContractItemStatus.EN_CREATION) true
        else {
            item.telco?.state == PortfolioItemState.HELD ||
                item.telco?.state == PortfolioItemState.VIM_ELIGIBLE ||
                item.telco?.state == PortfolioItemState.NORMAL ||
                item.telco?.state == PortfolioItemState.LOGGED ||
                item.telco?.state == PortfolioItemState.DELEGATED
        }
    }?.sortedByDescending { it.isSpecialUseCase() }

    /**
     * Only Utilisateur or Gestionnaire items in HELD, LOGGED or DELEGATED state qualify, so a
     * NORMAL item is shown but never removable.
     */
    val removableContracts get() = displayableContracts?.filter { item ->
        if(item.role == ContractItemRole.Utilisateur!! || item.role == ContractItemRole.Gestionnaire!!)
            item.telco?.state == PortfolioItemState.HELD ||
                item.telco?.state == PortfolioItemState.LOGGED ||
                item.telco?.state == PortfolioItemState.DELEGATED
        else false
    }?.sortedByDescending { it.isSpecialUseCase() }

    /**
     * Excludes CLOS and RESILIE items and items without telco data.
     */
    val displayableContractsForWidget get() = displayableContracts?.filter {item ->
        item.status != ContractItemStatus.CLOS && item.status != ContractItemStatus.RESILIE && item.telco != null
    }

    /**
     * An item needs both VIM_ELIGIBLE state and ACTIF status.
     */
    val vimEligibleContracts: List<ContractItem>? get() = contractItems?.filter { it.telco?.state == PortfolioItemState.VIM_ELIGIBLE && it.status == ContractItemStatus.ACTIF }

    val suggestedContracts get() = contractItems?.filter { it.telco?.state == PortfolioItemState.SUGGESTED }
    val suggestedCount get() = contractItems?.count { it.telco?.state == PortfolioItemState.SUGGESTED }
    /**
     * A null list counts as zero, giving false.
     */
    val isVimEligible get() = (vimEligibleContracts?.size ?: 0) > 0

    val isValidForCache get() = true


    /**
     * Prefers the first LOGGED item and falls back to the first item. The result is null for a
     * null or empty list.
     */
    fun getDefaultContractItem() =
            contractItems?.firstOrNull {
                it.telco?.state == PortfolioItemState.LOGGED
            } ?: contractItems?.firstOrNull()

    /**
     * With the default argument, this matches the first item whose cid is null.
     */
    fun getContractItemFromCid(contractId: String? = null) =
            contractItems?.firstOrNull { it.cid == contractId }

    fun getItemFromContractId(contractId: String?): ContractItem? =
            contractItems?.firstOrNull { it.cid.equals(contractId) }

    fun hasMaisonProtegee() = contractItems?.any { it.security != null} ?: false

    fun isOpenCaraibe() = contractItems?.any { it.isOpenCaraibe } ?: false

    fun hasEnCreation() = contractItems?.any { it.status == ContractItemStatus.EN_CREATION } ?: false

    fun hasBrandContracts(brand: PortfolioItemBrand?) =
            contractItems?.any { it.brand == brand } ?:false



    /**
     * Deduplicates while keeping first-seen order, which follows the special-use-case-first sort
     * of the selector list.
     */
    fun getSelectorTypes(): List<SelectorType> {
        val list = mutableListOf<SelectorType>()
        val contractsList = displayableContractsForSelector
        contractsList?.forEach {
            if (!list.contains(it.selectorType))
                list.add(it.selectorType)
        }
        return list
    }

    /**
     * Adds at most one usage per contract, the first with a matching type. Contracts without a
     * match add nothing, and the result is never null.
     */
    fun getUsages(usageType: String): List<ContractUsage> {
        val list = mutableListOf<ContractUsage>()
        contractItems?.forEach { contractItem ->
            contractItem.usages?.firstOrNull { it.usageType == usageType }?.let {
                list.add(it)
            }
        }
        return list
    }
}
