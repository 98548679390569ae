package app.contract

import o2.api.ValreRexApi

internal class FetchContractLambda(private val owner: OfferManager) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    // Loads the contract's offer; api must be an ValreRexApi or the cast fails.
    return (owner.api as ValreRexApi).getOffer(owner.contractId)
  }
}
