/*
 * Suspend call that fetches the beneficiary sponsor for the repository's contract.
 */
package app.contract

import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import o2.api.DiscountRightApi
import retrofit2.Response

internal class FetchOffersLambda(private val owner: ContractDataRepository) : suspend () -> Response<O2ResponseBeneficiarySponsor> {
  override suspend operator fun invoke(): Response<O2ResponseBeneficiarySponsor> {
    // Throws if api is null or is not a DiscountRightApi.
    return (owner.api as DiscountRightApi?)!!.getBeneficiarySponsor(owner.contractId)
  }
}
