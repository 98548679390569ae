package app.contract

import o2.api.ValreRexApi

class ContractItemFetcher(private val mgr: OfferManager, private val optionId: String) {
    /**
     * Throws ClassCastException if mgr.api is not an ValreRexApi.
     */
    suspend operator fun invoke() = (mgr.api as ValreRexApi).getOptionCancellation(mgr.contractId,optionId)
}
