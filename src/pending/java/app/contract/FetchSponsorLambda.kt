package app.contract

import o2.api.ValreRexApi

/**
 * Loads offer details for the owner's contract; api must be an ValreRexApi.
 */
internal class FetchSponsorLambda(private val owner: OfferManager) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return (owner.api as ValreRexApi).getOfferDetails(owner.contractId)
    }
}
