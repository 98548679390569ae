/*
 * Represents one carousel entry that can be serialized both by kotlinx and by Java, and works out
 * its analytics id and category lazily. Either getter calls populateAnalytics. It finds the
 * contract matching contractId in the session's contracts view model, then picks labels from the
 * item type, the member links and the contract kind. The result is cached after the first run, so
 * later session changes are not picked up.
 */
package com.orange.care.portfolio.model

import app.portfolio.ContractsViewModel
import kotlinx.serialization.Serializable
import session.AppSession

import session.getContractsViewModel
@Serializable
data class CarrouselItem (
        val type: CarrouselItemType? = null,
        val title: String? = null,
        val memberId: String? = null,
        val contractId: String? = null) : java.io.Serializable {

    private var _analyticsItemId: String = "contrat"

    val analyticsItemId: String
        get() {
            populateAnalytics()
            return _analyticsItemId
        }

    private var _analyticsItemCategory: String = "zone_carrousel"

    val analyticsItemCategory: String
        get() {
            populateAnalytics()
            return _analyticsItemCategory
        }
    /**
     * Set only at the end of populateAnalytics. These private fields are not constructor
     * properties, so data-class equals and copy ignore them, and a copy recomputes its labels.
     */
    private var populateDone = false

    // Computes the analytics id and category once, from the linked contract or family member
    private fun populateAnalytics() {
        if(populateDone){
            return
        }

        val viewModel = AppSession.getContractsViewModel()
        val contract = viewModel.contracts?.contractItems?.firstOrNull { it.cid ==  contractId}
        // The category prefers the telco subtype name, then the type name, then the carousel
        // default.
        _analyticsItemCategory = contract?.telco?.subType?.typeName ?: contract?.telco?.type?.typeName ?: "zone_carrousel"


        // Branch order matters: subscribe wins over member, which wins over the contract kinds.
        // For example, a subscribe item that has a memberId still gets souscrire and
        // dashboard_souscrire.
        _analyticsItemId = when {
            type == CarrouselItemType.subscribe -> {
                _analyticsItemCategory = "dashboard_souscrire"
                "souscrire"
            }
            memberId != null -> {
                val familyMember = viewModel.findFamilyMember(this)
                val contractByMember = viewModel.findContractItem(familyMember?.getFirstAssociatedContractString())
                // Counts the contracts whose associated family members include this memberId; a
                // count above one gives membre_capsule.
                val membersLinked = viewModel.contracts?.contractItems?.filter {
                    it.associatedFamilyMembers?.firstOrNull { m -> m.id == memberId } != null }?.size ?: 0
                // Member items take their category from the member's first associated contract,
                // overriding the one found through contractId.
                _analyticsItemCategory = contractByMember?.telco?.subType?.typeName ?: contractByMember?.telco?.type?.typeName ?: "zone_carrousel"
                if (membersLinked > 1) "membre_capsule" else "membre"
            }
            type == CarrouselItemType.contract && ContractsViewModel.isParnasse(contract) -> "parnasse"

            type == CarrouselItemType.contract && ContractsViewModel.hasLegacySecurity(contract) -> "maison_protegee"

            type == CarrouselItemType.contract && ContractsViewModel.hasSecurityV2(contract) -> "maison_protegee_v2"

            type == CarrouselItemType.contract && ContractsViewModel.isProMarket(contract) -> "orange_pro"

            type == CarrouselItemType.contract && ContractsViewModel.isObsMarket(contract) -> "orange_entreprise"

            else -> "contrat"
        }

        populateDone = true
    }

    /**
     * Compares type, title, memberId and contractId
     */
    fun isEqualTo(other: Any?): Boolean =
            when (other) {
                is CarrouselItem ->
                    this.type == other.type &&
                            this.title == other.title &&
                            this.memberId == other.memberId &&
                            this.contractId == other.contractId
                else -> false
            }
}
