package app.billpdf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0_2
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.retrofit.utils.Resource

/**
 * Holds one result per bill kind, so current-bill and old-bill fetches report separately.
 */
class BillPdfViewModel : ViewModel() {
    @JvmField
    val pdfResult = n0_2<Resource<CorePDF>>()
    @JvmField
    val oldBillResult = n0_2<Resource<CorePDF>>()
}
