package app.contract

import o2.api.DiscountRightApi

internal class OpenMultiligneLambda(private val owner: ContractDataRepository) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    // Requests discount rights with the fixed type openmultiligne; a null api throws.
    return (owner.api as DiscountRightApi?)!!.getDiscountRights(owner.contractId, "openmultiligne")
  }
}
