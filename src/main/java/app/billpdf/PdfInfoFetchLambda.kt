/*
 * Runs the current-bill fetch for one PDFInfo and contract and posts the repository's result to
 * pdfResult via postValue.
 */
package app.billpdf

import com.orange.care.bill.model.PDFInfo
import kotlinx.coroutines.CoroutineScope
import session.AppSession

import session.billPdfRepository
class PdfInfoFetchLambda(
    private val viewModel: BillPdfViewModel,
    private val info: PDFInfo,
    private val contractId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.pdfResult.postValue(AppSession.billPdfRepository().fetchPdf(info, contractId))
    }
}
