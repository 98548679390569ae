/*
 * Fetches historic bills using parameters read from a parsed URL query.
 */
package app.bills

import android.net.UrlQuerySanitizer
import app.bill.api.BillsApi
import com.orange.care.bill.model.OldBillsResponse
import retrofit2.Response

class PdfBillsFetchLambda(
    private val repository: BillsRepository,
    private val sanitizer:  UrlQuerySanitizer
) : suspend () -> Response<OldBillsResponse> {
    override suspend fun invoke(): Response<OldBillsResponse> =
        repository.api
            .let { it as BillsApi }
            .getHistoricBills(
                sanitizer.getValue("startDate"),
                sanitizer.getValue("endDate"),
                sanitizer.getValue("credentialKeyForPdf"),
                sanitizer.getValue("collection"),
                sanitizer.getValue("cid")
            )
            .also {
                // Unlike the bills fetch, a 204 does not throw; it only marks the current payload.
                // When no payload is loaded, nothing is recorded.
                if (it.code().let { it==204 })
                    repository.billsAndPayment?.oldBillEmpty = true
            }
}
