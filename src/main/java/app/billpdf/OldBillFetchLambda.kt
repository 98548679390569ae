/*
 * Runs the old-bill fetch for one bill and contract and posts the result to oldBillResult;
 * postValue allows calling it off the main thread.
 */
package app.billpdf

import com.orange.care.bill.model.OldBill
import kotlinx.coroutines.CoroutineScope
import session.AppSession

import session.billPdfRepository
class OldBillFetchLambda(
    private val viewModel: BillPdfViewModel,
    private val bill: OldBill,
    private val contractId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = AppSession.billPdfRepository()
        viewModel.oldBillResult.postValue(repository.fetchOldBillPdf(bill, contractId))
    }
}
