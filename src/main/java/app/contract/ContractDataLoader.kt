package app.contract

import o2.api.ValreRexApi

class ContractDataLoader(private val mgr: OfferManager) {
    /**
     * Throws ClassCastException if mgr.api is not an ValreRexApi.
     */
    suspend operator fun invoke() = (mgr.api as ValreRexApi).getInstalledOptions(mgr.contractId)
}
