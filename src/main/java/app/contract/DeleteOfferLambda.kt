/*
 * Suspend call that posts a "delete" action with the request body to the discount endpoint for one
 * contract.
 */
package app.contract

import retrofit2.Response

import o2.api.DiscountRightApi
import okhttp3.RequestBody

internal class DeleteOfferLambda(private val owner: ContractDataRepository, private val contractId: String, private val body: RequestBody) :
  suspend () -> Response<Void> {
  override suspend operator fun invoke(): Response<Void> {
    // Throws if api is null or is not a DiscountRightApi.
    return (owner.api as DiscountRightApi?)!!.postDiscount(contractId, "delete", body)
  }
}
