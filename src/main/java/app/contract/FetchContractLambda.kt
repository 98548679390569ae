package app.contract

import com.orange.care.o2.model.o2.LanmeZo
import retrofit2.Response

import o2.api.ValreRexApi

internal class FetchContractLambda(private val owner: OfferManager) : suspend () -> Response<LanmeZo> {
  override suspend operator fun invoke(): Response<LanmeZo> {
    // Loads the contract's offer; api must be an ValreRexApi or the cast fails.
    return (owner.api as ValreRexApi).getOffer(owner.contractId)
  }
}
