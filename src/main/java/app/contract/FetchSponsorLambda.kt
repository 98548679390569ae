package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoDetails
import retrofit2.Response

import o2.api.ValreRexApi

/**
 * Loads offer details for the owner's contract; api must be an ValreRexApi.
 */
internal class FetchSponsorLambda(private val owner: OfferManager) : suspend () -> Response<LanmeZoDetails> {
    override suspend operator fun invoke(): Response<LanmeZoDetails> {
        return (owner.api as ValreRexApi).getOfferDetails(owner.contractId)
    }
}
