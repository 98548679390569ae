package app.contract

import o2.api.ValreRexApi

internal class FetchDiscountRightsLambda(private val owner: OfferManager) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    // Requests the contract's eligibilities; api must be an ValreRexApi or the cast fails.
    return (owner.api as ValreRexApi).getEligibilities(owner.contractId)
  }
}
