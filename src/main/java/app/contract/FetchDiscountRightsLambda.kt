package app.contract

import com.orange.care.o2.model.o2.Eligibilities
import retrofit2.Response

import o2.api.ValreRexApi

internal class FetchDiscountRightsLambda(private val owner: OfferManager) : suspend () -> Response<Eligibilities> {
  override suspend operator fun invoke(): Response<Eligibilities> {
    // Requests the contract's eligibilities; api must be an ValreRexApi or the cast fails.
    return (owner.api as ValreRexApi).getEligibilities(owner.contractId)
  }
}
