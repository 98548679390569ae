/*
 * Suspend call that requests discount rights for the repository's contract with the
 * "openmultiligne" argument.
 */
package app.contract

import com.orange.care.o2.model.o2.DiscountRightResponse
import o2.api.DiscountRightApi
import retrofit2.Response

internal class OpenMultiligneLambda(private val owner: ContractDataRepository) : suspend () -> Response<DiscountRightResponse> {
  override suspend operator fun invoke(): Response<DiscountRightResponse> {
    // Throws if api is null or is not a DiscountRightApi.
    return (owner.api as DiscountRightApi?)!!.getDiscountRights(owner.contractId, "openmultiligne")
  }
}
