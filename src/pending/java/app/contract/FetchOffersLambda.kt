package app.contract

import o2.api.DiscountRightApi

internal class FetchOffersLambda(private val owner: ContractDataRepository) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    // Fetches the beneficiary sponsor; throws before any request when api is null.
    return (owner.api as DiscountRightApi?)!!.getBeneficiarySponsor(owner.contractId)
  }
}
