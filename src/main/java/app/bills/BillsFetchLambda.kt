/*
 * A suspend function object that fetches bills for the repository's contract and checks the HTTP
 * status. A 204 throws, while any other status records on the repository whether the answer was
 * partial.
 */
package app.bills

import app.bill.api.BillsApi
import app.billing.ErableException
import com.orange.mysosh.R
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import retrofit2.Response

class BillsFetchLambda(
    private val repository:   BillsRepository,
    private val forceRefresh: Boolean?
) : suspend () -> Response<BillsAndPayment> {
    override suspend fun invoke(): Response<BillsAndPayment> {

        // The cast throws ClassCastException if the repository's API is not a BillsApi.
        val api = repository.api as BillsApi
        return api.getBillsAndPayment(repository.contractId, forceRefresh)
            .also {
                // A 204 throws the no-bill title as an ErableException, so billsPartial keeps its
                // earlier value.
                if (it.code().let { it==204 })
                    throw ErableException(
                        null,
                        repository.context.resources.getString(R.string.bill_nobill_title),
                        null
                    )
                else {
                    // Reset first so that an earlier 206 does not linger. A 200 leaves false and a
                    // 206 leaves true.
                    repository.billsPartial = false
                    if (it.code().let { it==206 })
                        repository.billsPartial = true
                }
            }
    }
}
